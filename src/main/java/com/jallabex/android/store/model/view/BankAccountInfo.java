/*
 * A mutable holder of three strings, each with a getter and a setter. No value is checked, so any
 * of them may be null or empty.
 */
package com.jallabex.android.store.model.view;

/**
 * One bank account row: bank name, card number and card kind.
 */
public class BankAccountInfo {

    private String name;
    private String number;
    private String kind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
