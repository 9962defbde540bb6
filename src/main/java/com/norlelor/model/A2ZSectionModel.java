/*
 * One labelled section of items plus the RecyclerViewType layout to show it with; all three values
 * are fixed at construction.
 */
package com.norlelor.model;

import com.norlelor.util.RecyclerViewType;

import java.util.ArrayList;

public class A2ZSectionModel {

    private String sectionLabel;
    private ArrayList<ItemDetails> itemArrayList;
    private RecyclerViewType sectionType;

    /**
     * The list is stored as passed, not copied, so changes made through the caller's reference or
     * through getItemArrayList show up in this model.
     */
    public A2ZSectionModel(String sectionLabel, ArrayList<ItemDetails> itemArrayList, RecyclerViewType sectionType) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
        this.sectionType = sectionType;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public RecyclerViewType getSectionType() {
        return sectionType;
    }

    public ArrayList<ItemDetails> getItemArrayList() {
        return itemArrayList;
    }
}
