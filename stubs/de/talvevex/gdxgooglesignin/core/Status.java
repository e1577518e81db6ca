// Stand-in for gdx-googlesignin core (Status): a status code (0 = success) and its text.
package de.talvevex.gdxgooglesignin.core;

/**
 * isSuccess is true only for code 0, so new Status() succeeds.
 */
public class Status {

    private int statusCode;
    private String statusCodeString;

    public Status() {
    }

    public Status(int statusCode, String statusCodeString) {
        this.statusCode = statusCode;
        this.statusCodeString = statusCodeString;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusCodeString(String statusCodeString) {
        this.statusCodeString = statusCodeString;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public String getStatusCodeString() {
        return statusCodeString;
    }
}
