/*
 * Package-private class with no fields or methods.
 */
package com.velberia.ciba.base;

class FakeClass {
}
