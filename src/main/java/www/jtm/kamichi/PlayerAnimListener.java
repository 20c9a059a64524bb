/*
 * FighterCharacter passes this listener with its punch, kick and bola animations; its one-argument
 * callback puts the fighter back in the "" state, restoring idle frames 18–19 unless it is a frog.
 */
package www.jtm.kamichi;

import org.andengine.c.e.a_2;

class PlayerAnimListener implements org.andengine.c.e.b {

    final FighterCharacter owner;

    PlayerAnimListener(FighterCharacter owner) {
        this.owner = owner;
    }
    @Override
    public void a(a_2 animatedSprite) {
        if (!owner.frog) {
            owner.sprite.a(
                    new long[] { 200, 0 },
                    18,
                    19,
                    false);
            // Clearing state to "" lets update() accept new requested states again, since it
            // ignores input while the state is an attack state.
            owner.state = "";
        } else {
            owner.state = "";
        }
    }

    // Métodos no usados
    @Override public void a(a_2 animatedSprite, int index) { }
    @Override public void b(a_2 animatedSprite, int index, int m) { }
    @Override public void a(a_2 animatedSprite, int index, int m) { }
}
