/*
 * Six integer codes, 0 through 5, with no further meaning given here.
 */
package com.velberia.oraltraining.bean.oral;

public interface OralSubjectType {
    int TYPE0 = 0;
    int TYPE1 = 1;
    int TYPE2 = 2;
    int TYPE3 = 3;
    int TYPE4 = 4;
    int TYPE5 = 5;
}
