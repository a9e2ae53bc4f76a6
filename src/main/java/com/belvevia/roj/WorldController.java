/*
 * Advances a World each frame. Unless the game is paused or ready, it steps the Box2D simulation
 * in fixed increments, updates blocks, clouds and airplanes, and checks the block stack for game
 * over. It owns no game objects: everything it reads and changes lives on the shared World,
 * including the camera, the moving ready block and the frame counters timer and soundDelay. On
 * game over it eases the camera toward the top placed block, and in world 99 it drops the ready
 * block at random near the screen center.
 */
package com.belvevia.roj;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.belvevia.roj.obj.Airplane;
import com.belvevia.roj.obj.Block;
import com.belvevia.roj.obj.Cloud;

import java.util.ArrayList;

public class WorldController {

    final float ROADSIZE = 3f;
    final float GAP = 0.5f;
    private World world;
    float accumulator = 0;

    public WorldController(World world) {
        this.world = world;
    }

    public void update(float delta) {
        // PAUSE and READY freeze everything, including physics and the camera.
        if(world.state == World.State.PAUSE || world.state == World.State.READY) return ;
        processInput();
        if(world.state == World.State.RUNNING || world.state == World.State.GAMEOVER){
            updateSystem(delta);
            updateBlocks(delta);
            updateClouds(delta);
            updatePlanes(delta);
        }

    }

    /**
     * Euclidean distance, for example (0,0) to (3,4) gives 5.
     */
    double getDistance(Vector2 v1,Vector2 v2){
        return getDistance(v1.x, v1.y, v2.x, v2.y);
    }

    double getDistance(float x ,float y ,float x1 , float y1){
        return Math.sqrt(Math.pow(Math.abs(x1-x),2) + Math.pow(Math.abs(y1-y),2));
    }

    public void updatePlanes(float delta){
        // Loops over a shallow copy, so an update that adds or removes airplanes from the world
        // list does not throw ConcurrentModificationException.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        ArrayList<Airplane> temp = (ArrayList<Airplane>) world.airplanes.clone();

        for(Airplane c : temp){
            c.update(delta);
        }
    }

    public void updateClouds(float delta){
        @SuppressWarnings({ "unchecked", "rawtypes" })
        ArrayList<Cloud> temp = (ArrayList<Cloud>) world.clouds.clone();

        for(Cloud c : temp){
            c.update(delta);
        }
    }

    /**
     * Each block is checked against the block just before it in the list, and the loop runs over a
     * copy for the same reason as the airplane loop.
     */
    public void updateBlocks(float delta){
        Block before = null;

        @SuppressWarnings({ "unchecked", "rawtypes" })
        ArrayList<Block> temp = (ArrayList<Block>) world.blocks.clone();

        for(Block b : temp){
            // A block flagged isDestroy is reset to angle 0 and made static, so it stays fixed
            // where it is.
            if(b.isDestroy){
                b.body.setTransform(b.body.getPosition().x, b.body.getPosition().y, 0);
                b.isDestroy = false;
                b.body.setType(BodyDef.BodyType.StaticBody);
            }
            b.update(delta);

            // The first block and the still-moving ready block are never checked.
            if( before != null && b != world.ready_block){
                // The game ends when a block's bottom (center y minus half its height) reaches the
                // previous block's center y, or when its center leaves 0..CAMERA_WIDTH_r
                // horizontally. For example, a previous center of 2.0 and a block of height 1.0
                // centered at 2.4 give a bottom of 1.9, which is at most 2.0, so the game ends.
                // The GAMEOVER test stops setGameOver from running again.
                if((b.body.getPosition().y - b.getHeight()*0.5f <= before.body.getPosition().y || b.body.getPosition().x < 0 || b.body.getPosition().x > world.CAMERA_WIDTH_r)&& world.state != World.State.GAMEOVER){
                    world.setGameOver();
                }
            }
            before = b;
        }
    }

    public void updateSystem(float delta){
        accumulator += delta;
        // Fixed-step loop: if BOX_STEP were 1/60, a 0.04 s frame would run two steps and carry
        // about 0.0067 s into the next frame.
        while(accumulator > world.BOX_STEP){
            world.world2D.step(world.BOX_STEP, world.BOX_VELOCITY_ITERATIONS, world.BOX_POSITION_ITERATIONS);
            accumulator -= world.BOX_STEP;
        }
        // soundDelay and timer count frames, not seconds.
        if(world.soundDelay > 0)world.soundDelay--;
        // A pending request builds a new start block only once there is no ready block.
        if(world.buildReadyBlock && world.ready_block == null) {
            world.buildReadyBlock = false;
            world.setStartBlock();
        }

        world.timer += 1;

        if(world.state == World.State.GAMEOVER)
        {
            // The block to follow is the last one, or the second to last while a ready block sits
            // at the end of the list.
            Block lastblock = world.blocks.get(world.blocks.size()- ((world.ready_block == null)? 1: 2 ));

            // Camera x moves toward the block by a fixed step picked from the gap: a gap of 0.4
            // moves 0.15 per frame, and a gap of 0.1 or less moves nothing.
            float xGap = Math.abs(world.cam.position.x - lastblock.getX());
            float xMove = 0;

            if(xGap > 0.15f){
                xMove = 0.15f;
            }
            else if(xGap > 0.1f) {
                xMove = 0.1f;
            }
            else if(xGap > 0.5f) {
                xMove = 0.5f;
            }
            else if(xGap > 0.2f) {
                xMove = 0.2f;
            }

            if(world.cam.position.x < lastblock.getX()){
                world.cam.position.x += xMove;
            }
            else if(world.cam.position.x > lastblock.getX()){
                world.cam.position.x -= xMove;
            }

            float yGap = Math.abs(world.cam.position.y - lastblock.getY());
            float yMove = 0;

            // The same for y with steps of 0.2, 0.15 and 0.1: a gap of 0.3 moves 0.2 per frame,
            // and a gap of 0.1 or less stops it.
            if(yGap > 0.2f){
                yMove = 0.2f;
            }
            else if(yGap > 0.15f) {
                yMove = 0.15f;
            }
            else if(yGap > 0.1f) {
                yMove = 0.1f;
            }
            else if(yGap > 0.5f) {
                yMove = 0.5f;
            }
            else if(yGap > 0.2f) {
                yMove = 0.2f;
            }

            if(world.cam.position.y < lastblock.getY()){
                world.cam.position.y += yMove;
            }
            else if(world.cam.position.y > lastblock.getY()){
                world.cam.position.y -= yMove;
            }
            // The clamp keeps the bottom of the view from going below y 0.
            if(world.cam.position.y < world.CAMERA_HEIGHT_r / 2){
                world.cam.position.y = world.CAMERA_HEIGHT_r / 2;
            }
            world.cam.update();
        }
        else if(world.cam.position.y < world.cameraY){
            world.cam.position.y += 0.1f;
            world.cam.update();
        }
        if(world.ready_block!= null) {
            // The ready block is moved kinematically by its vector each frame and bounces off both
            // screen edges by flipping x velocity.
            world.ready_block.body.setTransform(world.ready_block.body.getPosition().add(world.ready_block.vector.cpy().scl(delta)), world.ready_block.body.getAngle());
            // The block reverses only while it is moving toward the edge it touches, so a block
            // that overlaps an edge does not flip back and forth every frame.
            if (
                    ((world.ready_block.body.getPosition().x - (world.ready_block.getWidth() * 0.5f) <= 0f) && (world.ready_block.vector.x < 0f)) ||
                            ((world.ready_block.body.getPosition().x + (world.ready_block.getWidth() * 0.5f) >= world.CAMERA_WIDTH_r) && (world.ready_block.vector.x > 0f))) {
                world.ready_block.vector.x *= -1;
            }

            // In world 99 the block drops by itself: on each frame its center is within 0.22 of
            // the screen center, setBlock has a 30% chance of being called.
            if(world.world == 99){
                if
                        (
                        world.ready_block.body.getPosition().x > world.CAMERA_WIDTH_r/2 - 0.22f &&
                                world.ready_block.body.getPosition().x < world.CAMERA_WIDTH_r/2 + 0.22f &&
                                Math.random() > 0.7f
                        ) {
                    world.setBlock();
                }
            }

        }
    }


    private void processInput() {


    }

    @Override
    protected void finalize() throws Throwable {


        super.finalize();
    }

}
