/*
 * Holds one deferred image request, its uid and path, for the loader's stack.
 */
package com.free.app.diet.adapter;

class ItemPair {
    Integer uid;
    String path;

    public ItemPair(Integer uid, String path) {
        this.uid = uid;
        this.path = path;
    }
}
