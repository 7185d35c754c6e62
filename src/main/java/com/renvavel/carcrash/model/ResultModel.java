/*
 * Carries a load's status and message with its items; the list stays null until setListModels, and
 * CarCrashListFragment treats a null list like an empty one.
 */
package com.renvavel.carcrash.model;

import java.util.ArrayList;

public class ResultModel<T> {
    private int status;
    private String msg;
    private ArrayList<T> listModels;

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }
}
