/*
 * Holds one book's id, name, quantity, check value and review value as strings, filled through
 * setters and read through getters; nothing is parsed or checked.
 */
package com.online.psacademy.customItem;

public class BookServiceItem {
    String bookId, bookName, bookQty, checkValue, reviewValue;

    public BookServiceItem() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * bookName can be set but has no getter, so it cannot be read back through this class.
     */
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookQty() {
        return bookQty;
    }

    public void setBookQty(String bookQty) {
        this.bookQty = bookQty;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public String getReviewValue() {
        return reviewValue;
    }

    public void setReviewValue(String reviewValue) {
        this.reviewValue = reviewValue;
    }
}
