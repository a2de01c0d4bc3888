package org.ElvaNor.NewSongsOfTheKingdom.Base;

/**
 * The server's response envelope: a status (1 is success) and the result it carries.
 */
public class BaseModel<T> {

    private int status;
    private T result;

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
