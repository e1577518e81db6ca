// Stand-in for gdx-facebook core (GDXFacebookCallback): receives exactly one outcome of a Facebook request.
package de.talvevex.gdxfacebook.core;

public interface GDXFacebookCallback<T extends Result> {

    void onSuccess(T result);

    void onError(GDXFacebookError error);

    void onCancel();

    void onFail(Throwable t);
}
