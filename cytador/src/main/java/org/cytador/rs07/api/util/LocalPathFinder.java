/*
 * Finds a walking route inside a 104 by 104 local tile grid, from a start tile to either an exact
 * tile or any tile from which an object or entity can be reached. The public findPath overloads
 * turn positions or entities into local coordinates plus a target type, orientation, footprint and
 * walk-to mask, and then all funnel into the ten-argument search. That search borrows a node grid
 * from a static pool and copies clipping flags into it. It then expands tiles from an open list,
 * recording in each node the direction back toward the start, and finally walks those directions
 * back from the end tile to build the route. The grid, open list and current node are instance
 * fields that matter only during one call and are cleared in a finally block; foundPath reports
 * the outcome of the latest call.
 */
package org.cytador.rs07.api.util;

import java.util.LinkedList;

import org.cytador.ObjectPool;
import org.cytador.Recyclable;
import org.cytador.rs07.Bot;
import org.cytador.rs07.accessor.XClippingPlane;
import org.cytador.rs07.api.def.ObjectDefinition;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.model.RS2Object;

public class LocalPathFinder {

    /**
     * Shared by every instance; each search takes one map out and hands it back when done, so the
     * 104 by 104 node arrays are not built per call. The pool is given the map constructor and the
     * processor count.
     */
    private static final ObjectPool<TileNodeMap> nodePool = new ObjectPool<>(TileNodeMap::new,
            Runtime.getRuntime().availableProcessors());
    /**
     * Tiles waiting to be expanded; the search always takes the head and appends new nodes at the
     * tail, so tiles are expanded in the order they were opened rather than by lowest cost.
     */
    private final LinkedList<TileNode> openList;
    private final Bot bot;
    /**
     * Node being expanded; considerNode reads its cost, so it must be set before any neighbour is
     * considered.
     */
    private TileNode currentNode;
    /**
     * Node array of the borrowed pool map, indexed [x][y]; set at the start of a search and nulled
     * in its finally block.
     */
    private TileNode[][] grid;
    /**
     * True after a successful search, including when the start already satisfies the goal and null
     * is returned; false after out-of-range input or an unreachable goal.
     */
    private boolean pathFound;

    public LocalPathFinder(Bot bot) {
        this.pathFound = false;
        this.openList = new LinkedList<>();
        this.bot = bot;
    }

    // Whether the current tile reaches a rectangular object of the given size, honouring its walk-to sides.
    private boolean canReachRectangle(int dstX, int dstY, int curX, int curY, int sizeX, int sizeY, int walkToData) {
        // The top bit is set for characters and for objects without a definition, and it excludes
        // the rectangle's origin tile as a goal. With walkToData Integer.MIN_VALUE and cur equal
        // to dst the result is false, although other tiles of the footprint still return true
        // below.
        if ((walkToData & 0x80000000) != 0 && curX == dstX && curY == dstY) {
            return false;
        }
        // Inclusive far corner: a 2 by 3 object at (10,20) spans x 10..11 and y 20..22.
        final int maxX = dstX + sizeX - 1;
        final int maxY = dstY + sizeY - 1;
        if (curX >= dstX && curX <= maxX && curY >= dstY && curY <= maxY) {
            return true;
        }
        final TileNode tileNode = this.grid[curX][curY];
        // Next to the footprint on the west, east, south or north: each side needs the current
        // tile's clipping bit for that side clear and the matching walk-to bit clear, so a set
        // walk-to bit closes that side. Tiles diagonal to the footprint's corners never qualify.
        if (curX == dstX - 1 && curY >= dstY && curY <= maxY && (tileNode.clipping & 0x8) == 0x0 && (walkToData & 0x8) == 0x0) {
            return true;
        }
        if (curX == maxX + 1 && curY >= dstY && curY <= maxY && (tileNode.clipping & 0x80) == 0x0 && (walkToData & 0x2) == 0x0) {
            return true;
        }
        if ((curY == dstY - 1 && curX >= dstX && curX <= maxX && (tileNode.clipping & 0x2) == 0x0 && (walkToData & 0x4) == 0x0) || (curY == maxY + 1 && curX >= dstX && curX <= maxX && (tileNode.clipping & 0x20) == 0x0 && (walkToData & 0x1) == 0x0)) {
            return true;
        }
        return false;
    }

    // Opens the node via the given direction if it is new or cheaper through the current node.
    private void considerNode(final TileNode node, final int via) {
        // Manhattan step cost, so a straight step adds 1 and a diagonal step adds 2.
        final int dist = this.distance(this.currentNode, node);
        final int cost;
        // A cheaper route resets the node even if it was already closed, pulling it off the open
        // list so it is reopened below with the new cost and direction.
        if ((cost = this.currentNode.cost + dist) < node.cost) {
            node.open = false;
            node.closed = false;
            this.openList.remove(node);
        }
        // A fresh node is neither open nor closed, so it is opened here whatever the cost; open or
        // closed nodes that were not improved are left alone.
        if (!node.open && !node.closed) {
            node.cost = cost;
            node.via = via;
            node.open = true;
            this.openList.add(node);
        }
    }

    /**
     * Whether the current tile reaches a wall-like object of the given type facing the given
     * direction. It checks which of the object's four neighbouring tiles are accepted and, for
     * some sides, that the current tile's clipping clears the mask for that side. Only types 0, 2
     * and 9 have side rules; other types match only on the object's own tile.
     */
    private boolean canStepNormal(final int dstX, final int dstY, final int curX, final int curY, final int type, final int direction) {
        if (curX == dstX && curY == dstY) {
            return true;
        }
        final TileNode tileNode = this.grid[curX][curY];
        if (type == 0) {
            // Type 0: the side named by direction (west for 0, north for 1, east for 2, south for
            // 3) is accepted outright, the two perpendicular sides need their clipping mask clear,
            // and the opposite side is never accepted.
            if (direction == 0) {
                if (curX == dstX - 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x12C0120) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x12C0102) == 0x0) {
                    return true;
                }
            } else if (direction == 1) {
                if (curX == dstX && curY == dstY + 1) {
                    return true;
                }
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x12C0108) == 0x0) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x12C0180) == 0x0) {
                    return true;
                }
            } else if (direction == 2) {
                if (curX == dstX + 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x12C0120) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x12C0102) == 0x0) {
                    return true;
                }
            } else if (direction == 3) {
                if (curX == dstX && curY == dstY - 1) {
                    return true;
                }
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x12C0108) == 0x0) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x12C0180) == 0x0) {
                    return true;
                }
            }
        }
        if (type == 2) {
            // Type 2: two adjacent sides are accepted outright and the other two only when their
            // mask is clear; direction 0, for example, accepts west and north freely and east and
            // south only when clear.
            if (direction == 0) {
                if (curX == dstX - 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x12C0180) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x12C0102) == 0x0) {
                    return true;
                }
            } else if (direction == 1) {
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x12C0108) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x12C0102) == 0x0) {
                    return true;
                }
            } else if (direction == 2) {
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x12C0108) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x12C0120) == 0x0) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1) {
                    return true;
                }
            } else if (direction == 3) {
                if (curX == dstX - 1 && curY == dstY) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x12C0120) == 0x0) {
                    return true;
                }
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x12C0180) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1) {
                    return true;
                }
            }
        }
        // Type 9 ignores direction and accepts any of the four sides whose single-bit clipping
        // test passes.
        if (type == 9) {
            if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x20) == 0x0) {
                return true;
            }
            if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x2) == 0x0) {
                return true;
            }
            if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x8) == 0x0) {
                return true;
            }
            if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x80) == 0x0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same idea for types 6, 7 and 8: types 6 and 7 accept two adjacent sides chosen by direction,
     * each gated by one clipping bit, and type 8 accepts any side whose bit is clear. Other types
     * match only on the object's own tile.
     */
    private boolean canStepSpecial(final int dstX, final int dstY, final int curX, final int curY, final int type, int direction) {
        if (curX == dstX && curY == dstY) {
            return true;
        }
        final TileNode tileNode = this.grid[curX][curY];
        if (type == 6 || type == 7) {
            if (type == 7) {
                // Type 7 uses the side pair opposite to type 6: direction 3 becomes (3 + 2) & 3 =
                // 1, so east and north turn into west and south.
                direction = (direction + 2 & 0x3);
            }
            // Direction 0 accepts east and south, 1 west and south, 2 west and north, and 3 east
            // and north.
            if (direction == 0) {
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x80) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x2) == 0x0) {
                    return true;
                }
            } else if (direction == 1) {
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x8) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x2) == 0x0) {
                    return true;
                }
            } else if (direction == 2) {
                if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x8) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x20) == 0x0) {
                    return true;
                }
            } else if (direction == 3) {
                if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x80) == 0x0) {
                    return true;
                }
                if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x20) == 0x0) {
                    return true;
                }
            }
        }
        if (type == 8) {
            if (curX == dstX && curY == dstY + 1 && (tileNode.clipping & 0x20) == 0x0) {
                return true;
            }
            if (curX == dstX && curY == dstY - 1 && (tileNode.clipping & 0x2) == 0x0) {
                return true;
            }
            if (curX == dstX - 1 && curY == dstY && (tileNode.clipping & 0x8) == 0x0) {
                return true;
            }
            if (curX == dstX + 1 && curY == dstY && (tileNode.clipping & 0x80) == 0x0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overloads without a start position begin at the bot's own position.
     */
    public LinkedList<Position> findPath(final Entity entity) {
        return this.findPath(this.bot.getMethods().myPosition(), entity);
    }

    /**
     * Flags, when given, replace the region's clipping table for this search.
     */
    public LinkedList<Position> findPath(final Entity entity, final int[][] flags) {
        return this.findPath(this.bot.getMethods().myPosition(), entity, flags);
    }

    public LinkedList<Position> findPath(final Position position) {
        return this.findPath(this.bot.getMethods().myPosition(), position);
    }

    public LinkedList<Position> findPath(final Position position, final int[][] flags) {
        return this.findPath(this.bot.getMethods().myPosition(), position, flags);
    }

    /**
     * Core search on local coordinates. Type -2 stops only at the exact destination, and -1 stops
     * at any tile that reaches a sizeX by sizeY footprint under walkToData. Types 0 to 3 and 9 use
     * canStepNormal and every other type canStepSpecial, with orientation as the direction.
     * Returns the tiles after the start up to and including the end tile as world positions, or
     * null when input is out of range, nothing is reachable, or the start already satisfies the
     * goal.
     */
    public LinkedList<Position> findPath(final int srcX, final int srcY, final int dstX, final int dstY, final int type, final int orientation, final int sizeX, final int sizeY, final int walkToData, final int[][] flags) {
        this.pathFound = false;
        // Out-of-range coordinates return before a pool map is taken, so the finally block does
        // not run for them.
        if (srcX < 0 || srcY < 0 || srcX >= 104 || srcY >= 104 || dstX < 0 || dstY < 0 || dstX >= 104 || dstY >= 104) {
            return null;
        }
        TileNodeMap nodeMap = LocalPathFinder.nodePool.acquire();
        this.grid = nodeMap.nodes;
        try {
            final int plane = this.bot.getMethods().getMap().getPlane();
            final int baseX = this.bot.getMethods().getMap().getBaseX();
            final int baseY = this.bot.getMethods().getMap().getBaseY();
            final XClippingPlane clippingPlane = this.bot.getMethods().getMap().getRegion().getClippingPlanes()[plane];
            // The flags array is only read and must be at least 104 by 104.
            final int[][] tileFlags = ((flags == null) ? clippingPlane.getTileFlags() : flags);
            for (int i = 0; i < 104; ++i) {
                for (int j = 0; j < 104; ++j) {
                    // Clipping is copied in on every call because a pooled map may have served a
                    // different table before.
                    this.grid[i][j].clipping = tileFlags[i][j];
                }
            }
            final TileNode startNode = this.grid[srcX][srcY];
            final TileNode destNode = this.grid[dstX][dstY];
            startNode.cost = 0;
            // 99 marks the start; the backtrack loop stops on coordinates before it would read
            // this value.
            startNode.via = 99;
            this.openList.add(startNode);
            int endX = dstX;
            int endY = dstY;
            boolean found = false;
            while (this.openList.size() > 0) {
                this.currentNode = this.openList.getFirst();
                final int curX = this.currentNode.x;
                final int curY = this.currentNode.y;
                // For type -2, equals compares coordinates; since both nodes come from the same
                // grid, this matches only the destination tile itself.
                if ((type == -2 && this.currentNode.equals(destNode))) {
                    endX = curX;
                    endY = curY;
                    found = true;
                    break;
                }
                if (type == -1) {
                    if (this.canReachRectangle(dstX, dstY, curX, curY, sizeX, sizeY, walkToData)) {
                        endX = curX;
                        endY = curY;
                        found = true;
                        break;
                    }
                }
                else if (type == 0 || type == 1 || type == 2 || type == 3 || type == 9) {
                    if (this.canStepNormal(dstX, dstY, curX, curY, type, orientation)) {
                        endX = curX;
                        endY = curY;
                        found = true;
                        break;
                    }
                }
                else if (this.canStepSpecial(dstX, dstY, curX, curY, type, orientation)) {
                    endX = curX;
                    endY = curY;
                    found = true;
                    break;
                }
                // The node is closed before expansion, so a later relaxation can only reopen it
                // through a cheaper cost.
                this.currentNode.open = false;
                this.currentNode.closed = true;
                this.openList.remove(this.currentNode);
                // Straight neighbours are considered when their own clipping clears a mask for
                // entry from that side. Via stores the bits that lead back toward the current
                // tile: the west neighbour gets 2, which the backtrack reads as x plus one.
                if (curX > 0) {
                    final TileNode west;
                    if (((west = this.grid[curX - 1][curY]).clipping & 0x12C0108) == 0x0) {
                        this.considerNode(west, 2);
                    }
                }
                if (curX < 103) {
                    final TileNode east;
                    if (((east = this.grid[curX + 1][curY]).clipping & 0x12C0180) == 0x0) {
                        this.considerNode(east, 8);
                    }
                }
                if (curY > 0) {
                    final TileNode south;
                    if (((south = this.grid[curX][curY - 1]).clipping & 0x12C0102) == 0x0) {
                        this.considerNode(south, 1);
                    }
                }
                if (curY < 103) {
                    final TileNode north;
                    if (((north = this.grid[curX][curY + 1]).clipping & 0x12C0120) == 0x0) {
                        this.considerNode(north, 4);
                    }
                }
                // Diagonals need the target tile to pass two masks and both orthogonal tiles
                // beside the move to pass the same masks as straight steps, so no corner is cut
                // past a blocked side. Their via combines two straight bits: 3 is 2 plus 1,
                // meaning x plus one and y plus one back to here.
                if (curX > 0 && curY > 0) {
                    final TileNode southWest;
                    if (((southWest = this.grid[curX - 1][curY - 1]).clipping & 0x43A40000) == 0x0 && (this.grid[curX - 1][curY - 1].clipping & 0x12C010E) == 0x0 && (this.grid[curX - 1][curY].clipping & 0x12C0108) == 0x0 && (this.grid[curX][curY - 1].clipping & 0x12C0102) == 0x0) {
                        this.considerNode(southWest, 3);
                    }
                }
                if (curX < 103 && curY > 0) {
                    final TileNode southEast;
                    if (((southEast = this.grid[curX + 1][curY - 1]).clipping & 0x60E40000) == 0x0 && (this.grid[curX + 1][curY - 1].clipping & 0x12C0183) == 0x0 && (this.grid[curX + 1][curY].clipping & 0x12C0180) == 0x0 && (this.grid[curX][curY - 1].clipping & 0x12C0102) == 0x0) {
                        this.considerNode(southEast, 9);
                    }
                }
                if (curX > 0 && curY < 103) {
                    final TileNode northWest;
                    if (((northWest = this.grid[curX - 1][curY + 1]).clipping & 0x4E240000) == 0x0 && (this.grid[curX - 1][curY + 1].clipping & 0x12C0138) == 0x0 && (this.grid[curX - 1][curY].clipping & 0x12C0108) == 0x0 && (this.grid[curX][curY + 1].clipping & 0x12C0120) == 0x0) {
                        this.considerNode(northWest, 6);
                    }
                }
                if (curX < 103 && curY < 103) {
                    final TileNode northEast;
                    if (((northEast = this.grid[curX + 1][curY + 1]).clipping & 0x78240000) == 0x0 && (this.grid[curX + 1][curY + 1].clipping & 0x12C01E0) == 0x0 && (this.grid[curX + 1][curY].clipping & 0x12C0180) == 0x0 && (this.grid[curX][curY + 1].clipping & 0x12C0120) == 0x0) {
                        this.considerNode(northEast, 12);
                    }
                }
            }
            if (!found) {
                return null;
            }
            // Start already at the goal: success but no steps, signalled by null with foundPath
            // true.
            if (srcX == endX && srcY == endY) {
                this.pathFound = true;
                return null;
            }
            // Example: start (5,5), end (7,6). The end node's via 12 steps back to (6,5), whose
            // via 8 steps back to (5,5). The list then holds (6,5) followed by (7,6), each offset
            // by the map base.
            final LinkedList<Position> list = new LinkedList<>();
            TileNode node = this.grid[endX][endY];
            // Walk back from the end tile to the start following each node's direction.
            while (endX != srcX || endY != srcY) {
                list.addFirst(new Position(baseX + endX, baseY + endY, plane));
                // x and y are undone independently, so a diagonal via moves both at once.
                if ((node.via & 0x2) != 0x0) {
                    ++endX;
                }
                else if ((node.via & 0x8) != 0x0) {
                    --endX;
                }
                if ((node.via & 0x1) != 0x0) {
                    ++endY;
                }
                else if ((node.via & 0x4) != 0x0) {
                    --endY;
                }
                node = this.grid[endX][endY];
            }
            this.pathFound = true;
            return list;
        }
        finally {
            this.currentNode = null;
            this.openList.clear();
            this.grid = null;
            LocalPathFinder.nodePool.release(nodeMap);
            nodeMap = null;
        }
    }

    /**
     * Uses the region's own clipping flags.
     */
    public LinkedList<Position> findPath(final int srcX, final int srcY, final int dstX, final int dstY, final int type, final int orientation, final int sizeX, final int sizeY, final int walkToData) {
        return this.findPath(srcX, srcY, dstX, dstY, type, orientation, sizeX, sizeY, walkToData, (int[][]) null);
    }

    /**
     * Turns an entity into a target: ground items are walked to exactly, and objects of types 10,
     * 11 and 22 and all non-object entities are reached by their footprint. Other objects are
     * reached by type and orientation.
     */
    public LinkedList<Position> findPath(final Position position, final Entity entity, final int[][] flags) {
        if (position == null || entity == null) {
            return null;
        }
        int type = -2;
        int orientation = 0;
        int sizeX = 0;
        int sizeY = 0;
        int walkToData = 0;
        if (entity instanceof RS2Object) {
            final RS2Object rs2Object = (RS2Object) entity;
            // Wall-like objects are reached by type and orientation, the rest by their footprint.
            if (rs2Object.getType() != 10 && rs2Object.getType() != 11 && rs2Object.getType() != 22) {
                type = rs2Object.getType();
                orientation = rs2Object.getOrientation();
            }
            else {
                type = -1;
                sizeX = rs2Object.getSizeX();
                sizeY = rs2Object.getSizeY();
                final ObjectDefinition definition = rs2Object.getDefinition();
                // Without a definition, the mask is just the top bit: all four sides are open but
                // the origin tile is excluded.
                walkToData = (definition != null) ? definition.getWalkToData() : Integer.MIN_VALUE;
                if (rs2Object.getOrientation() != 0) {
                    // Rotates the low four side bits left by the orientation; << binds before &
                    // and 4 - o before >>, so walkToData 1 with orientation 1 gives (2 & 0xF) + (1
                    // >> 3) = 2.
                    walkToData = ((walkToData << rs2Object.getOrientation() & 0xF) + (walkToData >> 4 - rs2Object.getOrientation()));
                }
            }
        }
        else {
            if (entity instanceof GroundItem) {
                return this.findPath(position, entity.getPosition(), flags);
            }
            type = -1;
            sizeX = entity.getSizeX();
            sizeY = entity.getSizeY();
            // Characters get the top bit so their own origin tile is not a goal; other entities
            // get 0, allowing every side and the origin.
            walkToData = (entity instanceof org.cytador.rs07.api.model.Character) ? Integer.MIN_VALUE : 0;
        }
        // The start uses the position's local conversion, while the destination uses the entity's
        // own local coordinates.
        final int srcX = position.getLocalX(this.bot);
        final int srcY = position.getLocalY(this.bot);
        final int dstX = entity.getLocalX();
        final int dstY = entity.getLocalY();
        return this.findPath(srcX, srcY, dstX, dstY, type, orientation, sizeX, sizeY, walkToData, flags);
    }

    public LinkedList<Position> findPath(final Position position, final Entity entity) {
        return this.findPath(position, entity, (int[][]) null);
    }

    /**
     * Exact-tile search like the two-argument form, but converting through getLocalX and getLocalY
     * and accepting optional flags.
     */
    public LinkedList<Position> findPath(final Position position, final Position destination, final int[][] flags) {
        if (position == null || destination == null) {
            return null;
        }
        final int type = -2;
        final int orientation = 0;
        final int sizeX = 0;
        final int sizeY = 0;
        final int walkToData = 0;
        final int srcX = position.getLocalX(this.bot);
        final int srcY = position.getLocalY(this.bot);
        final int dstX = destination.getLocalX(this.bot);
        final int dstY = destination.getLocalY(this.bot);
        return this.findPath(srcX, srcY, dstX, dstY, type, orientation, sizeX, sizeY, walkToData, flags);
    }

    public LinkedList<Position> findPath(final Position position, final Position destination) {
        if (position == null || destination == null) {
            return null;
        }
        // Local coordinates are world minus the map base; a position outside the loaded area gives
        // values outside 0..103, and the search returns null.
        final int srcX = position.getX() - this.bot.getMethods().getMap().getBaseX();
        final int srcY = position.getY() - this.bot.getMethods().getMap().getBaseY();
        final int dstX = destination.getX() - this.bot.getMethods().getMap().getBaseX();
        final int dstY = destination.getY() - this.bot.getMethods().getMap().getBaseY();
        return this.findPath(srcX, srcY, dstX, dstY, -2, 0, 0, 0, 0);
    }

    /**
     * Only meaningful after a findPath call; it tells apart the two kinds of null result.
     */
    public boolean foundPath() {
        return this.pathFound;
    }

    private int distance(final TileNode from, final TileNode to) {
        return Math.abs(from.x - to.x) + Math.abs(from.y - to.y);
    }

    /**
     * Per-tile search state; cost 1000 marks a tile that no route has reached yet.
     */
    private static class TileNode
    {
        public final int x;
        public final int y;
        public int cost;
        /**
         * Bits for stepping back toward the start: 2 means x plus one, 8 x minus one, 1 y plus
         * one, 4 y minus one.
         */
        public int via;
        public int clipping;
        public boolean open;
        public boolean closed;
        
        public TileNode(final int x, final int y) {
            this.cost = 1000;
            this.via = 0;
            this.clipping = 0;
            this.open = false;
            this.closed = false;
            this.x = x;
            this.y = y;
        }
        
        /**
         * Equality by coordinates; openList.remove also matches nodes this way.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof TileNode) {
                final TileNode tileNode;
                if ((tileNode = (TileNode)o).x == this.x && tileNode.y == this.y) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }
    
    /**
     * Pooled 104 by 104 grid of nodes whose coordinates equal their array indices.
     */
    private static class TileNodeMap implements Recyclable
    {
        public final TileNode[][] nodes;
        
        public TileNodeMap() {
            this.nodes = new TileNode[104][104];
            for (int i = 0; i < 104; ++i) {
                for (int j = 0; j < 104; ++j) {
                    this.nodes[i][j] = new TileNode(i, j);
                }
            }
        }
        
        @Override
        public void recycle() {
            for (int i = 0; i < 104; ++i) {
                for (int j = 0; j < 104; ++j) {
                    final TileNode tileNode;
                    (tileNode = this.nodes[i][j]).cost = 1000;
                    tileNode.via = 0;
                    tileNode.clipping = 0;
                    tileNode.open = false;
                    tileNode.closed = false;
                }
            }
        }
        
        @Override
        public boolean expired() {
            return false;
        }
    }
}
