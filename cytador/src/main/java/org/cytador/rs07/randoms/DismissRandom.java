package org.cytador.rs07.randoms;

import java.util.Arrays;
import java.util.Optional;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.model.NPC;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.ScriptManifest;
import org.cytador.rs07.utility.ConditionalSleep;

@ScriptManifest(name = "Dismiss Random", author = "Acme Studio", version = 1.2, info = "Dismisses random events", logo = "")
public class DismissRandom extends RandomSolver {
    private NPC targetNpc = null;

    public DismissRandom() {
        super(RandomEvent.DISMISS_RANDOM);
    }


    @Override
    public boolean shouldActivate() {
        if (this.client.isLoggedIn()) {
            NPC npc = findDismissableNpc();
            if (npc != null && this.getMap().canReach(npc)) {
                this.targetNpc = npc;
                return true;
            }
        }
        return false;
    }

    @Override
    public int onLoop() throws InterruptedException {
        if (!this.getWidgets().closeOpenInterface()) {
            return 2000;
        }
        if (this.targetNpc != null && this.targetNpc.exists()) {
            this.inventory.deselectItem();
            this.magic.deselectSpell();
            if (this.targetNpc.interact(MouseDestination.xorChars(""))) {
                new ConditionalSleep(7000, 500){

                    @Override
                    public boolean condition() throws InterruptedException {
                        if (DismissRandom.this.getMap().getDestination() == null) {
                            return true;
                        }
                        return false;
                    }
                }.sleep();
            }
        }
        return 2000;
    }

    @Override
    public void onExit() {
        this.logger.info(new StringBuilder().insert(0, MouseDestination.xorChars("")).append(this.targetNpc.getName()).append(Area.decryptString("")).toString());
    }

    private NPC findDismissableNpc() {
        Optional<NPC> npcOptional = this.getNpcs().getAll().stream().filter(npc -> {
            String[] actions = npc.getActions();
            if (actions != null && Arrays.asList(actions).contains(Area.decryptString("")) && (npc.hasMentionedPhrase(this.myPlayer().getName(), 30000L) || npc.isInteracting(this.myPlayer()) && npc.getModel() != null)) {
                return true;
            }
            return false;
        }).findFirst();
        if (npcOptional.isPresent()) {
            return npcOptional.get();
        }
        return null;
    }
}
