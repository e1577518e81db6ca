// Stand-in for gdx-firebase core (auth.FirebaseUserBuilder): builds the desktop developer's Firebase user.
package de.talvevex.gdxfirebase.core.auth;

import com.badlogic.gdx.Gdx;

/**
 * There is no Firebase Auth here: build() only writes the user to the log.
 */
public class FirebaseUserBuilder {

    private String uid;
    private String name;

    public FirebaseUserBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public FirebaseUserBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public void build() {
        String message = "Firebase user " + uid + " (" + name + ")";
        if (Gdx.app != null) {
            Gdx.app.log("gdx-firebase", message);
        } else {
            System.out.println("gdx-firebase: " + message);
        }
    }
}
