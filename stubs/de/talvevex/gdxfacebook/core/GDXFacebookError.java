// Stand-in for gdx-facebook core (GDXFacebookError): an error Facebook reported.
package de.talvevex.gdxfacebook.core;

public class GDXFacebookError {

    private final String errorMessage;

    public GDXFacebookError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
