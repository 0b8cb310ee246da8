/*
 * Holds random-test words split into a wrong list and a correct list.
 */
package com.velberia.reciteword.model;

import java.util.List;

public class RandomTestWordWrapper {

    public List<RandomTestWord> wrongList;

    public List<RandomTestWord> correctList;
}
