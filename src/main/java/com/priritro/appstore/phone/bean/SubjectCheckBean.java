package com.priritro.appstore.phone.bean;

/**
 * One row of the answer sheet: the question's index, title, the answer given and whether it was
 * right.
 */
public class SubjectCheckBean {

    public String answer;
    public int position;
    public String title;
    public boolean isTrue;

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
