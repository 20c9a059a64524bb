package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.c.e.a_2;

/**
 * Per-frame state machine for one fighter: state is a string, update() must run once per frame,
 * and body box, hit box and sprite must be set before any update, setState or setX call.
 */
public class FighterCharacter {
    // Sprite y texturas del personaje
    private org.andengine.opengl.c.d.e  texture;
    a_2                                 sprite;
    private org.andengine.c.b.b bodyBox;        // etiqueta que sigue al sprite
    private org.andengine.c.b.b hitBox;         // indicador que sigue al sprite

    // Posiciones y velocidades de referencia
    private int     groundY         = 220;   // altura por defecto del suelo
    /**
     * Initial value only; update() recomputes it from the groundY passed in, except while "saltar"
     * is active so the apex stays fixed mid-jump.
     */
    private int     ceilingY        = groundY - 120;  // altura máxima del salto
    private int     moveSpeed       = 3;     // velocidad de desplazamiento horizontal
    private int     hitCounter      = 0;     // contador de frames para “golpeado”
    private int     fallLimit       = 0;     // límite de giro al morir
    private int     weaponOffset    = 0;     // desplazamiento vertical del proyectil desde el sprite

    // Estado interno (cadenas de texto)
    String          state           = "";    // puede ser: "", "caminarI", "caminarD", "saltar", etc.

    private float   health          = 0f;
    private float   maxHealth       = 0f;
    private float   x               = 0f;    // desplazamiento horizontal aplicado al sprite
    private boolean ascending       = false; // si está saltando hacia arriba
    private boolean punch1Done       = false; // indica si ya se hizo el primer golpe de puño
    private boolean punch2Done       = false; // indica si ya se hizo el segundo golpe de puño
    private boolean crouching       = false; // está acurrucado
    private boolean crouchMoving    = false; // está acurrucado y se mueve

    private int     jumpSpeed       = 0;     // velocidad vertical durante un salto
    /**
     * Flipped every jump frame, so jumpSpeed changes by one only on every second frame.
     */
    private boolean animToggle      = false; // alterna cada fotograma para cambiar la velocidad cada dos

    // “Ataques” tipo proyectil
    private boolean attackActive    = false; // está activo el proyectil mientras vuela
    /**
     * Set when a "bola1" or "bola2" animation starts; the projectile is launched later, once the
     * sprite reaches frame 10 (or at once in frog mode).
     */
    private boolean attackPending   = false; // flag para inicializar el proyectil en el próximo update
    private boolean jumping         = false;

    // --- Mecánica especial “rana” ---
    boolean         frog            = false; // si el personaje está transformado en rana

    // Listener para anim de FighterCharacter
    private final org.andengine.c.e.b listener = new PlayerAnimListener(this);


    /**
     * Ejecuta la lógica de salto (subiendo / cayendo), ajusta velocidades y animaciones.
     */
    private void updateJump(String newState, boolean touching) {
        // Example: start at groundY 220 with jumpSpeed 10, ceilingY is 100; the speed drops by 1
        // every two frames down to 3 until y <= 100.
        if (ascending) {
            // El personaje sube
            sprite.c(sprite.h() - jumpSpeed);
            if (sprite.h() <= ceilingY) {
                // Only the direction flips here; jumpSpeed is kept, so the fall starts at whatever
                // speed the rise ended with.
                ascending = false;
            }
            // Desacelera gradualmente (jumpSpeed se reduce a 3)
            if (jumpSpeed > 3 && animToggle) {
                jumpSpeed--;
            }
        } else {
            // El personaje cae
            sprite.c(sprite.h() + jumpSpeed);
            if (sprite.h() >= groundY) {
                // Snaps to the ground so an overshoot by up to jumpSpeed (max 10) pixels never
                // leaves the sprite below the floor.
                sprite.c(groundY);
                state = "";
                // Vuelve a cargar animación inactiva (sin salto)
                if (!frog) {
                    sprite.a(
                                new long[] { 200, 0 },
                        18,
                        19,
                        false);
                }
                jumping = false;
            }
            // Acelera hacia abajo (jumpSpeed llega hasta 10)
            if (jumpSpeed < 10 && animToggle) {
                jumpSpeed++;
            }
        }

        // Alterna la bandera para tickear cada otro fotograma
        if (animToggle) {
            animToggle = false;
        } else {
            animToggle = true;
        }

        // Si mientras salta también está presionado izquierda/derecha,
        // actualiza velocidadX para que “camine” mientras salta
        if (!touching) {
            // Air control only applies when not touching; x accumulates, it is never reset
            // here.
            if (newState.equals("caminarI") || newState.equals("saltarI")) {
                x -= moveSpeed;
            } else if (newState.equals("caminarD") || newState.equals("saltarD")) {
                x += moveSpeed;
            }
        }
    }

    /**
     * Maneja la lógica del proyectil, tanto en modo normal como en modo rana.
     */
    private void updateProjectile(final MenuItem weapon){
        // Si el personaje está en el frame 10 de la animación o en modo rana
        if ((sprite.J() == 10 || frog) && !attackActive && attackPending) {
            // Pone orientación del proyectil igual a la del personaje
            if ("horizontal".equals(weapon.getDirection())) {
                // "horizontal" weapons mirror through d(), others through e(), and later reads use
                // w() or D() to match.
                weapon.getSprite().d(sprite.w());
            } else {
                weapon.getSprite().e(sprite.w());
            }

            // Ajusta desplazamiento vertical (según modo)
            if (!frog) {
                weaponOffset = 60;
            } else {
                weaponOffset = 20;
            }

            // Coloca la posición del proyectil a la izquierda o derecha del sprite
            if ("horizontal".equals(weapon.getDirection())) {
                if (weapon.getSprite().w()) {
                    // Facing left places the projectile 20 px left of the sprite; facing right
                    // places it 50 px to the right.
                    weapon.setPosition(sprite.g() - 20, sprite.h() + weaponOffset);
                } else {
                    weapon.setPosition(sprite.g() + 50, sprite.h() + weaponOffset);
                    weapon.getSprite().b(sprite.g() + 50);
                }
            } else {
                if (weapon.getSprite().D()) {
                    weapon.setPosition(sprite.g() - 20, sprite.h() + weaponOffset);
                } else {
                    weapon.setPosition(sprite.g() + 50, sprite.h() + weaponOffset);
                    weapon.getSprite().b(sprite.g() + 50);
                }
            }
            attackActive = true;
            attackPending = false;
            weapon.setVisible(true);
        }

        // Si el sprite del proyectil se desactivó, se desactiva el ataque
        if (!weapon.getSprite().c()) {
            attackActive = false;
        }

        // Mueve el proyectil horizontalmente hasta salir de la pantalla
        if ("horizontal".equals(weapon.getDirection())) {
            // Moves 5 px per frame until past x = -100 or x = 850, then hides it and frees
            // attackActive for the next launch.
            if (attackActive && weapon.getSprite().w() && weapon.getSprite().g() > -100) {
                weapon.setPosition(weapon.getSprite().g() - 5, weapon.getSprite().h());
            } else if (attackActive && !weapon.getSprite().w() && weapon.getSprite().g() < 850) {
                weapon.setPosition(weapon.getSprite().g() + 5, weapon.getSprite().h());
            } else {
                attackActive = false;
                weapon.setVisible(false);
            }
        } else {
            if (attackActive && weapon.getSprite().D() && weapon.getSprite().g() > -100) {
                weapon.setPosition(weapon.getSprite().g() - 5, weapon.getSprite().h());
            } else if (attackActive && !weapon.getSprite().D() && weapon.getSprite().g() < 850) {
                weapon.setPosition(weapon.getSprite().g() + 5, weapon.getSprite().h());
            } else {
                attackActive = false;
                weapon.setVisible(false);
            }
        }
    }

    /**
     * Three presses of "puñetazo" give 1, 2, 3 and then repeat; any other non-empty input resets
     * the combo to 1.
     */
    private String cyclePunch(String newState) {
        // Si el estado es "puñetazo" y NO se ha hecho el 1.º, lo hacemos
        if (newState.equals("puñetazo") && !punch1Done) {
            newState = "puñetazo1";
            punch1Done = true;
        }
        // Si el estado es "puñetazo" y SÍ se hizo el 1.º pero NO el 2.º, lo hacemos
        else if (newState.equals("puñetazo") && !punch2Done) {
            newState = "puñetazo2";
            punch2Done = true;
        }
        // Si el estado es "puñetazo" y SÍ se hicieron ambos (1.º y 2.º), hacemos el 3.º y reiniciamos flags
        else if (newState.equals("puñetazo") && punch2Done) {
            newState = "puñetazo3";
            punch1Done = false;
            punch2Done = false;
        }
        else {
            // Si el estado no es "puñetazo", reiniciamos los flags
            punch1Done = false;
            punch2Done = false;
        }

        return newState;

    }

    /**
     * Lógica que aplica cuando el personaje está en forma ”rana” (estado "saltarRana").
     */
    private void updateFrogState(String newState, boolean touching){
        // Si el sprite está volteado (mirando a la izquierda)
        if (sprite.w()) {
            // Si se halla en la mitad derecha de la pantalla, sube
            if (sprite.g() + sprite.y() / 2.0f > 400) {
                ascending = true;
            } else {
                ascending = false; // Baja
            }
            // Mueve hacia la izquierda hasta chocar con borde izquierdo
            if (sprite.g() > 0) {
                x -= 6;
            } else {
                // Se queda en estado “quietoRana” mirando a la izquierda
                sprite.c(groundY + 50);
                state = "quietoRana";
                sprite.a(
                        new long[] { 200, 800 },
                        2,
                        3,
                        true);
                jumping = false;
            }
        } else {
            // Si está en la mitad izquierda de la pantalla, sube
            if (sprite.g() + sprite.y() / 2.0f < 400) {
                ascending = true;
            } else {
                ascending = false; // Baja
            }
            // Se mueve hacia la derecha hasta chocar con borde derecho
            if (sprite.g() < 630) {
                x += 6;
            } else {
                // Se queda en estado “quietoRana” mirando a la derecha
                sprite.c(groundY + 50);
                state = "quietoRana";
                sprite.a(
                        new long[] { 200, 800 },
                        2,
                        3,
                        true);
                jumping = false;
            }
        }

        // Edge landing clears jumping above, so no vertical move is applied on the landing frame.
        if (jumping) {
            // Sube o baja según la dirección del salto
            if (ascending) {
                sprite.c(sprite.h() - jumpSpeed);
            } else {
                sprite.c(sprite.h() + jumpSpeed);
            }
        }
    }

    /**
     * Si newState == "agacharse", marca crouching = true.
     * Si ya estaba crouching, lógica de movimiento, transiciones a bola1/bola2.
     */
    private String filterCrouch(String newState) {
        // Crouch then walk then punch/kick gives "bola1"/"bola2"; any other step between cancels
        // the sequence.
        if (newState.equals("agacharse")) {
            // Activa estado “acurrucado” pero sin movimiento aún
            crouching = true;
            crouchMoving = false;
        }
        // Si estaba acurrucado y aún no hay movimiento lateral
        else if (crouching && !crouchMoving) {
            // The walk input itself passes through unchanged, so the fighter also starts walking
            // while crouchMoving is recorded.
            if (newState.equals("caminarD") || newState.equals("caminarI")) {
                // Estado “acurrucado + movimiento”
                crouchMoving = true;
            } else {
                // Si presiona otra acción (saltar, puñetazo, etc.), se levantó
                crouching = false;
                crouchMoving = false;
            }
        }
        // Si ya estaba acurrucado + movimiento:
        else if (crouching && crouchMoving) {
            if (newState.equals("puñetazo")) {
                // Dispara “bola1” (ataque especial en posición agachada-movimiento)
                newState = "bola1";
                crouching = false;
                crouchMoving = false;
            } else if (newState.equals("patada")) {
                // Dispara “bola2”
                newState = "bola2";
                crouching = false;
                crouchMoving = false;
            } else if (newState.equals("saltar") || newState.equals("agacharse")) {
                // Se incorpora/salta
                crouching = false;
                crouchMoving = false;
            }
        }
        return newState;
    }

    /**
     * Establece la velocidad horizontal y actualiza las posiciones de etiqueta e indicador.
     */
    public void setX(float x) {
        this.x = x;
        // Applies the stored x to the sprite, then repositions the body box and hit box relative
        // to it.
        sprite.b(this.x);

        // Ajusta posición de la etiqueta respecto al sprite
        bodyBox.a(sprite.g() + 30, sprite.h() + 20);

        // Sitúa el indicador según flipX y el modo rana
        if (!frog) {
            if (sprite.w()) {
                hitBox.a(sprite.g(), sprite.h() + 60);
            } else {
                // Non-frog sprite: hit box 80 px right when facing right; frog sprite is wider,
                // so 170 px is used instead.
                hitBox.a(sprite.g() + 80, sprite.h() + 60);
            }
        } else {
            if (sprite.w()) {
                hitBox.a(sprite.g(), sprite.h() + 60);
            } else {
                hitBox.a(sprite.g() + 170, sprite.h() + 60);
            }
        }
    }
    public void setGroundY(int groundY) {
        this.groundY = groundY;
    }
    /**
     * Establece el estado “puro” (por API) y ajusta animación inmediatamente.
     * (No utiliza lógica de ataques, sólo estados básicos.)
     */
    public void setState(String state) {
        // Each branch restarts animation only on a change of state, so repeated calls do not reset
        // the frame loop.
        if (state.equals("caminarI") && !this.state.equals("caminarI")) {
            sprite.a(
                    new long[] { 200, 200, 200, 200, 200, 200 },
                    1,
                    6,
                    true);
            sprite.d(true); // Voltea sprite
            this.state = state;

        } else if (state.equals("caminarD") && !this.state.equals("caminarD")) {
            sprite.a(
                    new long[] { 200, 200, 200, 200, 200, 200 },
                    1,
                    6,
                    true);
            sprite.d(false);
            this.state = state;

        } else if (state.equals("") && !this.state.equals("")) {
            sprite.a(
                    new long[] { 200, 0 },
                    18,
                    19,
                    false);
            this.state = state;

        } else if (state.equals("agacharse") && !this.state.equals("agacharse")) {
            sprite.a(
                    new long[] { 200, 0 },
                    0,
                    1,
                    false);
            this.state = state;
        }

        // Actualiza posición de etiqueta e indicador acorde al flipX
        bodyBox.a(sprite.g() + 30, sprite.h() + 20);
        if (sprite.w()) {
            hitBox.a(sprite.g(), sprite.h() + 60);
        } else {
            hitBox.a(sprite.g() + 80, sprite.h() + 60);
        }
    }

    /**
     * Método central que actualiza el “estado” lógico y físico del FighterCharacter
     * en cada frame.
     */
    public void update(final String requestedState, final boolean touching, final int groundY, final MenuItem weapon,
                       final HashMap soundMap,
                       final GameState gameState) {

        String newState = requestedState;
        // The caller's groundY overrides the field every frame; setGroundY only lasts until the
        // next update.
        this.groundY = groundY;

        if (!state.equals("saltar")) {
            ceilingY = this.groundY - 120;
        }

        // Si está cayendo por encima del suelo, fuerza estado SALTAR
        if (sprite.h() < this.groundY && !state.equals("saltar") && !state.equals("saltarRana")) {
            ascending = false;
            state = "saltar";
        }

        // Sólo se aceptan nuevos estados si no está saltando, atacando ni golpeado
        if (!state.equals("saltar") && !state.equals("puñetazo1") && !state.equals("puñetazo2")
                && !state.equals("puñetazo3") && !state.equals("patada")
                && !state.equals("bola1") && !state.equals("bola2")
                && !state.equals("saltarRana")
                && !state.equals("golpeado") ){

            // Si llega un estado no vacío, se filtra por “agacharse” y por la secuencia de puñetazos
            if (!newState.equals("")) {
                // Crouch filter runs before the punch cycle so "bola1" replaces "puñetazo" before
                // it can count as a combo press.
                newState = filterCrouch(newState);
                newState = cyclePunch(newState);
            }

            // Procesar “saltarI” / “saltarD”: sólo cambiamos estado a SALTAR
            if (newState.equals("saltarI")) {
                // Mantenemos dirección izquierda
                if (!touching) {
                    x -= moveSpeed;
                    sprite.d(true);
                }
                // Pero marcamos estado de salto
                newState = "saltar";
            } else if (newState.equals("saltarD")) {
                if (!touching) {
                    x += moveSpeed;
                    sprite.d(false);
                }
                newState = "saltar";
            }


            // Si en el estado siguiente es “saltar” y en el actual no lo está, iniciar salto
            if (newState.equals("saltar") && !state.equals("saltar")) {
                if (!touching) {
                    if (state.equals("caminarI")) {
                        x -= moveSpeed;
                    } else if (state.equals("caminarD")) {
                        x += moveSpeed;
                    }
                }
                if(!frog){
                    sprite.a(
                            new long[] { 0, 200 },
                            18,
                            19,
                            false);
                }
                if("true".equals(gameState.getSoundOn())) {
                    ((org.andengine.a.c.a_2) soundMap.get("saltar")).d();
                }
                state = newState;
                ascending = true;
                // Jump starts at 10 px/frame upward; updateJump decays it to 3 by the apex.
                jumpSpeed = 10;
                animToggle = false;
                jumping = true;

            // Si “agacharse” y antes no lo estaba
            } else if (newState.equals("agacharse") && !state.equals("agacharse")) {
                sprite.a(
                        new long[] { 200, 0 },
                        0,
                        1,
                        false);
                state = newState;

            // Si “caminarI” y antes no lo estaba

            } else if (newState.equals("caminarI") && !state.equals("caminarI")) {
                if (!frog) {
                    // Animación normal (6 frames)
                    sprite.a(
                            new long[] { 200, 200, 200, 200, 200, 200 },
                            1,
                            6,
                            true);
                } else {
                    // Animación rana caminando (2 frames)
                    sprite.a(
                            new long[] { 200, 200 },
                            1,
                            2,
                            true);
                }
                sprite.d(true); // Voltea sprite
                state = newState;

            } else if (newState.equals("caminarD") && !state.equals("caminarD")) {
                if (!frog) {
                    sprite.a(
                            new long[] { 200, 200, 200, 200, 200, 200 },
                            1,
                            6,
                            true);
                } else {
                    sprite.a(
                            new long[] { 200, 200 },
                            1,
                            2,
                            true);
                }
                sprite.d(false);
                state = newState;

            // Si “atacar” y antes no lo estaba
            } else if (newState.equals("atacar") && !state.equals("atacar")) {
                sprite.a(new long[] { 0, 200 }, 2, 3, false);
                state = newState;

            // Si “puñetazo” y NO estábamos ya en ese estado:
            } else if (newState.equals("puñetazo1") && !state.equals("puñetazo1")) {
                sprite.a(new long[] { 100, 300 }, 14, 15, false, listener);
                state = newState;

            } else if (newState.equals("puñetazo2") && !state.equals("puñetazo2")) {
                sprite.a(new long[] { 80, 300 }, new int[] { 16, 17 }, false, listener);
                state = newState;

            }else if (newState.equals("puñetazo3") && !state.equals("puñetazo3")) {
                sprite.a(new long[] { 100, 300 }, new int[] { 14, 15 }, false, listener);
                state = newState;

            }
            // Si “patada” y antes no lo estaba
            else if (newState.equals("patada") && !state.equals("patada")) {
                sprite.a(
                        new long[] { 200, 300 },
                        12,
                        13,
                        false, listener);
                state = newState;
            // Si “bola1” (ataque especial agachado+movimiento), y antes no lo estábamos:
            }
            else if (newState.equals("bola1") && !state.equals("bola1")) {
                if (!frog) {
                    // Animación de “bola” completa
                    sprite.a(
                            new long[] { 200, 200, 200, 400 },
                            7,
                            10,
                            false, listener);
                    if("true".equals(gameState.getSoundOn())) {
                        ((org.andengine.a.c.a_2) soundMap.get("bola")).d();
                    }
                } else {
                    // Animación de ataque en modo rana
                    sprite.a(
                            new long[] { 200, 0 },
                            1,
                            2,
                            false, listener);
                    if("true".equals(gameState.getSoundOn())) {
                        ((org.andengine.a.c.a_2) soundMap.get("rana")).d();
                    }
                }
                state = newState;
                // The projectile is not launched here; updateProjectile waits for frame 10 of this
                // animation.
                attackPending = true;

             // Si “bola2” y antes no lo estábamos:
            }  else if (newState.equals("bola2") && !state.equals("bola2")) {
                sprite.a(
                        new long[] { 200, 200, 200, 400 },
                        7,
                        10,
                        false, listener);
                state = newState;
                attackPending = true;
                if("true".equals(gameState.getSoundOn())) {
                    ((org.andengine.a.c.a_2) soundMap.get("bola")).d();
                }

               // Si “golpeado” y antes no lo estábamos
            } else if (newState.equals("golpeado") && !state.equals("golpeado")) {
                // In frog mode a hit is ignored here and state stays unchanged.
                if (!frog) {
                    sprite.a(
                            new long[] { 200, 0 },
                            11,
                            12,
                            false);
                    state = newState;
                    hitCounter = 0;
                }
            // Si estado vacío y antes NO lo estábamos (volver a reposo normal o rana)
            } else if (newState.equals("") && !state.equals("")) {
                if (!frog) {
                    sprite.a(
                            new long[] { 200, 0 },
                            18,
                            19,
                            false);
                } else {
                    // Animación de reposo en modo rana
                    sprite.a(
                            new long[] { 200, 0 },
                            0,
                            1,
                            false);
                }
                state = newState;

            }else if (newState.equals("quietoRana") && !state.equals("quietoRana")) {
                sprite.a(
                        new long[] { 200, 800 },
                        2,
                        3,
                        true);
                state = newState;

            // Si “saltarRana” y antes no lo estábamos
            } else if (newState.equals("saltarRana") && !state.equals("saltarRana")) {
                sprite.a(
                        new long[] { 200, 0 },
                        0,
                        1,
                        false);
                state = newState;
                ascending = true;
                // Frog hops start at only 3 px/frame and stay constant, since updateFrogState
                // never changes jumpSpeed.
                jumpSpeed = 3;
                animToggle = false;
                jumping = true;
            }

        }

        else if (state.equals("saltar")) {
            updateJump(newState, touching);

        } else if (state.equals("saltarRana")) {
            updateFrogState(newState, touching);

        } else if (state.equals("golpeado")) {
            // The hit stun lasts 11 update calls after takeHit resets the counter to 0, then
            // returns to idle.
            hitCounter++;
            if (hitCounter > 10) {
                state = "";
                if (!frog) {
                    sprite.a(
                            new long[]{200, 0},
                            18,
                            19,
                            false);
                }
            }
        }



        // Si está en estado caminar, se desplaza horizontalmente
        if (!touching && state.equals("caminarI")) {
            x -= moveSpeed;
        } else if (!touching && state.equals("caminarD")) {
            x += moveSpeed;
        }


        // Procesa el proyectil
        updateProjectile(weapon);


        // Aplica velocidad horizontal al sprite y luego reubica etiqueta/indicador
        sprite.b(x);


        // Crouched: the body box drops 70 px to sit on the lowered pose, and the hit box is left
        // where it was.
        if (state.equals("agacharse")) {
            bodyBox.a(sprite.g() + 30, sprite.h() + 70);
        } else {
            if (state.equals("quietoRana") || state.equals("saltarRana")) {
                if (sprite.w()) {
                    bodyBox.a(sprite.g() + 30, sprite.h() + 20);
                } else {
                    bodyBox.a(sprite.g() + 90, sprite.h() + 20);
                }
            } else {
                bodyBox.a(sprite.g() + 30, sprite.h() + 20);
            }


            if (!frog) {
                if (sprite.w()) {
                    hitBox.a(sprite.g(), sprite.h() + 60);
                } else {
                    hitBox.a(sprite.g() + 80, sprite.h() + 60);
                }
            } else {
                if (state.equals("saltarRana")) {
                    // Mid-hop, the hit box follows the frog sprite's center instead of its feet.
                    float centerX = sprite.g() + sprite.x() / 2.0f;
                    float centerY = sprite.h() + sprite.y() / 2.0f;
                    hitBox.a(centerX, centerY);
                } else if (sprite.w()) {
                    hitBox.a(sprite.g(), sprite.h() + 60);
                } else {
                    hitBox.a(sprite.g() +170, sprite.h() + 60);
                }
            }
        }
    }

    public void setBodyBox(org.andengine.c.b.b bodyBox) {
        this.bodyBox = bodyBox;
    }
    public void setSprite(a_2 sprite) {
        this.sprite = sprite;
    }
    public void setTextureRegion(org.andengine.opengl.c.d.e texture) {
        this.texture = texture;
    }

    public void setAnimal(boolean frog) {
        this.frog = frog;
        if(this.frog){
            // Frog mode raises moveSpeed from 3 to 4; turning frog off restores 3.
            moveSpeed = 4;
        } else {
            moveSpeed = 3;
        }
    }
    public boolean isFrog() {
        return frog;
    }
    public void takeHit() {
        // Repeated hits during the stun do not restart hitCounter, so the stun is never extended.
        if(!state.equals("golpeado")){
            state = "golpeado";
            if (!frog) {
                sprite.a(
                        new long[] { 200, 0 },
                        11,
                        12,
                        false);
            }
            hitCounter = 0;
        }
    }
    public void setHealth(float health) {
        this.health = health;
    }
    public void setHitBox(org.andengine.c.b.b hitBox) {
        this.hitBox = hitBox;
    }
    /**
     * Inicia la secuencia de “muerte” para el personaje normal o rana:
     * - elige el límite de giro según modo.
     * - reproduce animación específica de derrota.
     * - gira el sprite hasta el límite y entonces marca el estado “muerto”.
     */
    public void die() {
        if (!frog) {
            sprite.a(
                    new long[] { 200, 0 },
                    11,
                    12,
                    false);
            // Normal limit 90 degrees at 2.5 per call, about 36 calls; frog limit 180 degrees at 5
            // per call, also about 36 calls.
            fallLimit = 270 / 3;
        } else {
            fallLimit = 540 / 3;
            sprite.a(
                    new long[] { 200, 0 },
                    0,
                    1,
                    false);
        }

        // Gira en un sentido si el sprite está volteado
        if (sprite.w()) {
            if (sprite.i() < fallLimit) {
                if (!frog) {
                    // While the normal sprite falls it also calls e() with y minus 80 each step.
                    sprite.e(sprite.h() - 80);
                    sprite.d(sprite.i() + 2.5f);
                } else {
                    sprite.d(sprite.i() + 5f);
                }
            } else {
                state = "muerto";
            }
        }
        // Gira en el sentido contrario si no lo está
        else {
            if (sprite.i() > -fallLimit) {
                if (!frog) {
                    sprite.e(sprite.h() - 80);
                    sprite.d(sprite.i() - 2.5f);
                } else {
                    sprite.d(sprite.i() - 5f);
                }
            } else {
                state = "muerto";
            }
        }
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public org.andengine.c.b.b getBodyBox() {
        return bodyBox;
    }

    public org.andengine.c.b.b getHitBox() {
        return hitBox;
    }

    public boolean isJumping() {
        return jumping;
    }

    public String getState() {
        return this.state;
    }

    public float getHealth() {
        return health;
    }

    public org.andengine.opengl.c.d.e getTextureRegion() {
        return texture;
    }

    public a_2 getSprite() {
        return sprite;
    }


    public void reset() {
        // Resetear variables internas
        this.crouching = false;
        this.crouchMoving = false;
        this.state = "";
        // Sprite básico: animación idle
        if (!frog) {
            sprite.a(
                    new long[] { 200, 0 },
                    18,
                    19,
                    false);
        } else {
            sprite.a(
                    new long[] { 200, 0 },
                    0,
                    1,
                    false);
        }
        // Clears any death rotation; groundY returns to 220 and combo flags and attack state are
        // not reset.
        sprite.d(0.0f);
        this.groundY = 220;
    }


}
