package org.cytador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Skill;
import org.cytador.rs07.event.webwalk.ItemRequirement;
import org.cytador.rs07.event.webwalk.PathPreferenceProfile;
import org.cytador.rs07.script.MethodProvider;

/**
 * The state of one path search: the preference profile, and the account whose links and teleports it allows.
 */
public class PathContext {
    public final PathPreferenceProfile profile;
    final MethodProvider requester;

    public PathContext(MethodProvider requester, PathPreferenceProfile profile) {
        this.requester = requester;
        this.profile = profile;
    }

    boolean allows(PathStep step) {
        return !(step instanceof DoorStep && ((DoorStep) step).obstacleLink && !profile.isAllowObstacles())
                && step.requirements.stream().allMatch(requirement -> requirement.test(this));
    }

    int level(int skillId) {
        for (Skill skill : Skill.values()) {
            if (skill.getId() == skillId)
                return requester.getSkills().getStatic(skill);
        }
        return 0;
    }

    boolean has(ItemRequirement requirement) {
        RS2Widget bank = profile.checkBankForItems ? requester.getBank().getItemContainerWidget() : null;
        List<Item> items = new ArrayList<>();
        for (Item[] held : Arrays.asList(profile.checkInventoryForItems ? requester.getInventory().getItems() : null,
                profile.checkEquipmentForItems ? requester.getEquipment().getItems() : null, bank != null ? bank.getItems() : null)) {
            if (held != null)
                Collections.addAll(items, held);
        }
        items.removeIf(item -> item == null || item.getName() == null || profile.getIgnoredItems().contains(item.getId()));
        for (int i = 0; i < requirement.amounts.length; i++) {
            String[] names = requirement.singleAmount ? requirement.names : new String[]{requirement.names[i]};
            long count = items.stream().filter(item -> Arrays.stream(names).anyMatch(
                    n -> requirement.containsName ? item.getName().contains(n) : item.getName().equals(n))).mapToLong(Item::getAmount).sum();
            if (count < requirement.amounts[i])
                return false;
        }
        return true;
    }
}
