package com.landaza.acorn.scene.play.parallax;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.scene.play.systems.camera.CameraComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

/**
 * Moves sprites with parallax based on how different the visual camera position is from the logical camera position.
 * So it will track how the camera's {@link CameraComponent#offset offset} differs from the camera's
 * {@link CameraComponent#position position}.
 */
public class ParallaxSystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<Parallax> parallaxMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    private ComponentMapper<CameraComponent> cameraMapper;

    private EntityNameRegistry tagManager;

    /** The camera, looked up at the start of each pass. */
    private CameraComponent cameraTransform;

    /** The change in camera x,y from the logical position to the visual position. */
    private Vector2 cameraDelta = new Vector2();

    /** Used for efficiency to avoid constantly having to new up a new vector. */
    private Vector2 tmpPosition = new Vector2();

    public ParallaxSystem() {
        super( Aspect.all( Parallax.class, SpriteComponent.class) );
    }

    @Override
    protected void begin() {
        // Looked up once per pass and shared by every processed entity. Requires an entity
        // registered under the name CAMERA with a CameraComponent.
        cameraTransform = cameraMapper.get( tagManager.idOf( "CAMERA" ) );
    }

    @Override
    protected void process( int id ) {
        Parallax parallax = parallaxMapper.get( id );

        // Visual offset minus logical position. Example: offset (12, 5) and position (10, 5) give
        // a delta of (2, 0), which becomes (1, 0) at scale 0.5.
        float cx = cameraTransform.offset.x - cameraTransform.position.x;
        float cy = cameraTransform.offset.y - cameraTransform.position.y;
        cameraDelta.set(cx, cy);

        // Scale the offset by the parallax
        cameraDelta.scl( parallax.scale);

        // Now just add the camera delta to the objects previous position.
        SpriteComponent sprite = spriteMapper.get( id );
        // Built from previousPosition rather than position, so repeated passes never stack the
        // delta.
        tmpPosition.set(sprite.previousPosition.x, sprite.previousPosition.y );
        tmpPosition.add(cameraDelta);

        sprite.position.x = tmpPosition.x;
        sprite.position.y = tmpPosition.y;
    }

    /**
     * Does nothing; positions are written only in process.
     */
    @Override
    public void interpolate( float alpha ) {
    }
}
