/*
 * Finds every tile reachable on foot from a start tile by flood-filling a grid of collision flags,
 * which come either from the caller or from the current plane's clipping data. Tiles are packed as
 * (x << 16) | y integers. search fills a set owned by the caller, and construct wraps search and
 * unpacks each entry into a HashedPoint.
 */
package org.cytador.rs07.api.util;

import java.util.HashSet;
import java.util.Set;

import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClippingPlane;

public class BFSWalkableAreaFinder {
	private final Bot bot;

	public BFSWalkableAreaFinder(Bot bot) {
		this.bot = bot;
	}
	
	/**
	 * Uses the live clipping flags for the plane the player is currently on.
	 */
	public void search(Set<Integer> ret, int startX, int startY) {
		search(ret, null, startX, startY);
	}
	
    /**
     * ret is both the result and the discovered set, so any coordinates already in it count as
     * discovered and get expanded as well; startX and startY index flags directly, so they are
     * grid coordinates.
     */
    public void search(Set<Integer> ret, int[][] flags, int startX, int startY) {
    	
        int baseX = bot.getMethods().getMap().getBaseX();
        int baseY = bot.getMethods().getMap().getBaseY();
        
        int x = startX;
        int y = startY;
        
        //get the plane of where we are
        XClippingPlane clippingPlane = null;
        // With no flags given, the region's clipping plane at the current plane index supplies
        // them.
        if (flags == null) {
	        XClippingPlane[] clippingPlanes = bot.getMethods().getMap().getRegion().getClippingPlanes();
	        clippingPlane = clippingPlanes[bot.getMethods().getMap().getPlane()];
	        //grab the reachable flags off the clipping plane
	        flags = clippingPlane.getTileFlags();
        }
        
        //bounds of the flag grid
        int minX = 0;//0-x-smallest
        int minY = 0;//0-y-smallest
        int maxX = flags.length - 1;//flags.length-1-x-largest
        int maxY = flags.length - 1;//flags.length-1-y-largest
        
        //build a list of integers of packed coordinate locations
        ret.add((x << 16) | y);
        // Holds tiles whose neighbours have already been examined; tiles in ret but not here form
        // the frontier.
        Set<Integer> expanded = new HashSet<>();
        expanded.add((x << 16) | y);
        
        int flag;
        int flag1;
        int flag2;
        
        outer:
        while (true) {
            // An orthogonal step is allowed only when the neighbour's flags share no bits with
            // that direction's mask; the bounds test comes first so the array read never leaves
            // the grid.
            if (x > minX && (flags[x - 1][y] & 0x12c0108) == 0) {
                if (!ret.contains(((x - 1) << 16) | y))
                    addOpenTile(ret, x - 1, y);
            }
            if (x < maxX && (flags[x + 1][y] & 0x12c0180) == 0) {
                if (!ret.contains(((x + 1) << 16) | y))
                    addOpenTile(ret, x + 1, y);
            }
            if (y > minY && (flags[x][y - 1] & 0x12c0102) == 0) {
                if (!ret.contains((x << 16) | (y - 1)))
                    addOpenTile(ret, x, y - 1);
            }
            if (y < maxY && (flags[x][y + 1] & 0x12c0120) == 0) {
                if (!ret.contains((x << 16) | (y + 1)))
                    addOpenTile(ret, x, y + 1);
            }
            // A diagonal step needs the diagonal tile clear under its own mask and both orthogonal
            // tiles beside it clear under theirs, so movement never cuts across a blocked corner.
            if (x > minX && y > minY) {
                flag = flags[x - 1][y - 1];
                flag1 = flags[x - 1][y];
                flag2 = flags[x][y - 1];
                if ((flag & 0x12c010e) == 0 && (flag1 & 0x12c0108) == 0 && (flag2 & 0x12c0102) == 0) {
                    if (!ret.contains(((x - 1) << 16) | (y - 1)))
                        addOpenTile(ret, x - 1, y - 1);
                }
            }
            if (x < maxX && y > minY) {
                flag = flags[x + 1][y - 1];
                flag1 = flags[x + 1][y];
                flag2 = flags[x][y - 1];
                if ((flag & 0x12c0183) == 0 && (flag1 & 0x12c0180) == 0 && (flag2 & 0x12c0102) == 0) {
                	if (!ret.contains(((x + 1) << 16) | (y - 1)))
                		addOpenTile(ret, x + 1, y - 1);
                }
            }
            if (x > minX && y < maxY) {
                flag = flags[x - 1][y + 1];
                flag1 = flags[x - 1][y];
                flag2 = flags[x][y + 1];
                if ((flag & 0x12c0138) == 0 && (flag1 & 0x12c0108) == 0 && (flag2 & 0x12c0120) == 0) {
                    if (!ret.contains(((x - 1) << 16) | (y + 1)))
                        addOpenTile(ret, x - 1, y + 1);
                }
            }
            if (x < maxX && y < maxY) {
                flag = flags[x + 1][y + 1];
                flag1 = flags[x + 1][y];
                flag2 = flags[x][y + 1];
                if ((flag & 0x12c01e0) == 0 && (flag1 & 0x12c0180) == 0 && (flag2 & 0x12c0120) == 0) {
                    if (!ret.contains(((x + 1) << 16) | (y + 1)))
                        addOpenTile(ret, x + 1, y + 1);
                }
            }

            //pick the next discovered tile that has not been expanded yet
            for (Integer coord : ret) {
				if (!expanded.contains(coord)) {
					x = coord >> 16;
					y = coord & 0xffff;
					expanded.add(coord);
					continue outer;
				}
            }
            // Reached once every tile in ret has been expanded, ending the search.
            return;
        }
    }

	private void addOpenTile(Set<Integer> ret, int x, int y) {
		ret.add((x << 16) | y);
	}

	public Set<HashedPoint> construct(int startX, int startY) {
		return construct(null, startX, startY);
	}
	
	/**
	 * Passing null flags reads the current plane, as in search.
	 */
	public Set<HashedPoint> construct(int[][] flags, int startX, int startY) {
		Set<Integer> ret = new HashSet<>();
		search(ret, flags, startX, startY);
		
		Set<HashedPoint> points = new HashSet<>();
		for (Integer i : ret) {
			// Reverses the packing: the high 16 bits give x and the low 16 bits give y.
			points.add(new HashedPoint(i >> 16, i & 0xffff));
		}
		return points;
	}
}
