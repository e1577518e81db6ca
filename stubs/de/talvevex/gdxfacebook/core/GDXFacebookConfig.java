// Stand-in for gdx-facebook core (GDXFacebookConfig): the settings GDXFacebookSystem.install receives.
package de.talvevex.gdxfacebook.core;

public class GDXFacebookConfig {

    public String APP_ID;

    public String PREF_FILENAME;

    public String GRAPH_API_VERSION;
}
