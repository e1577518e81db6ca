/*
 * Dagger members injector that fills TwoStateButton's public atlas field from a Provider; the
 * TwoStateButton constructor calls inject and then reads that atlas right away.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TwoStateButtonMembersInjector implements MembersInjector<TwoStateButton> {

    private final Provider<TextureAtlas> atlasProvider;

    public TwoStateButtonMembersInjector(Provider<TextureAtlas> atlasProvider) {

        // Checked only when assertions are enabled.
        assert atlasProvider != null;

        this.atlasProvider = atlasProvider;
    }


    public static MembersInjector<TwoStateButton> create(Provider<TextureAtlas> atlasProvider) {
        return new TwoStateButtonMembersInjector(atlasProvider);
    }

    @Override
    public void injectMembers(TwoStateButton instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so whether buttons share one atlas depends on the
        // provider.
        instance.atlas = atlasProvider.get();
    }
}
