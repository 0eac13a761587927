package org.cytador.rs07.api;

import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XNPC;
import org.cytador.rs07.api.filter.PositionFilter;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.NPC;

public class NPCS extends EntityAPI<NPC> {


  /**
   * This method returns all NPCs at the given x and y on the current plane
   *
   * @param x is x world map position
   * @param y is y world map position
   * @return List of NPCs or empty list if no such exists
   */
  @Override
  public List<NPC> get(int x, int y) {
    return filter(new PositionFilter(new Position(x, y, getMap().getPlane())));
  }

  /**
   * This method returns all NPCs with their definitions loaded
   *
   * @return List of NPCs or empty if none exists
   */
  @Override
  public List<NPC> getAll() {
    List<NPC> npcs = new LinkedList<>();

    XNPC[] localNpcs = client.accessor.getLocalNpcs();

    if(localNpcs != null)
      for (XNPC xnpc : localNpcs) {
        NPC npc;
        if (xnpc != null && (npc = Wrapper.wrap(xnpc)).getDefinition() != null)
          npcs.add(npc);
      }

    return npcs;
  }

  /**
   * Get NPC by index specified.
   *
   * @param index is int identifier for npc
   * @return NPC or null if non exists
   */
  public NPC getLocalNPC(int index) {
    XNPC[] localNpcs = client.accessor.getLocalNpcs();
    if (localNpcs == null || index < 0 || index >= localNpcs.length) {
      return null;
    }
    NPC npc;
    if ((npc = Wrapper.wrap(localNpcs[index])) != null && npc.getDefinition() != null) {
      return npc;
    }
    return null;
  }

  @Override
  public void initializeModule() {}
}
