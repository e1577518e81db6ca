// Stand-in for gdx-facebook core (GDXFacebookSystem): installs and returns the Facebook sign-in.
package de.talvevex.gdxfacebook.core;

public class GDXFacebookSystem {

    private static GDXFacebook facebook;

    public static synchronized GDXFacebook install(GDXFacebookConfig config) {
        facebook = new GDXFacebook(config);
        return facebook;
    }

    /**
     * @return the installed sign-in, or null before install
     */
    public static synchronized GDXFacebook getFacebook() {
        return facebook;
    }
}
