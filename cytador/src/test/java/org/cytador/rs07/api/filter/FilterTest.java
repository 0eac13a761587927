package org.cytador.rs07.api.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Item;
import org.junit.jupiter.api.Test;

class FilterTest {

    private static Entity entity(int id, String name, Position position, String... actions) {
        return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] {Entity.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getId": return id;
                case "getName": return name;
                case "getActions": return actions;
                case "getPosition": return position;
                case "getX": return position.getX();
                case "getY": return position.getY();
                case "getZ": return position.getZ();
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return null;
            }
        });
    }

    private final Entity guard = entity(5, "Guard", new Position(3200, 3200, 0), "Talk-to", null, "Attack");

    @Test
    void idFilterMatchesItemsAndEntitiesById() {
        assertTrue(new IdFilter<Item>(1, 2).match(new Item(null, 0, 2, 1)));
        assertFalse(new IdFilter<Item>(1, 2).match(new Item(null, 0, 3, 1)));
        assertTrue(new IdFilter<Entity>(5).match(guard));
        assertFalse(new IdFilter<Entity>().match(guard));
    }

    @Test
    void nameFiltersIgnoreCase() {
        assertTrue(new NameFilter<Entity>("Cook", "guard").match(guard));
        assertFalse(new NameFilter<Entity>("Guar").match(guard));
        assertTrue(new ContainsNameFilter<Entity>("xyz", "UAR").match(guard));
        assertFalse(new ContainsNameFilter<Entity>("guards").match(guard));
        assertFalse(new NameFilter<Entity>("Guard").match(entity(5, null, null)));
    }

    @Test
    void actionFilterMatchesAnyOfferedAction() {
        assertTrue(new ActionFilter<>("Bank", "attack").match(guard));
        assertFalse(new ActionFilter<>("Bank").match(guard));
        assertFalse(new ActionFilter<>("Bank").match(entity(1, "Tree", null, (String[]) null)));
    }

    @Test
    void areaAndPositionFiltersUseTheEntityPosition() {
        assertTrue(new AreaFilter<>(new Area(3190, 3190, 3210, 3210)).match(guard));
        assertFalse(new AreaFilter<>(new Area(3100, 3100, 3110, 3110)).match(guard));
        assertTrue(new PositionFilter<>(new Position(3200, 3200, 0)).match(guard));
        assertFalse(new PositionFilter<>(new Position(3200, 3200, 1)).match(guard));
    }

    @Test
    void itemListFilterMatchesListedItems() {
        Item listed = new Item(null, 0, 7, 1);
        assertTrue(new ItemListFilter(List.of(listed)).match(listed));
        assertFalse(new ItemListFilter(List.of(listed)).match(new Item(null, 0, 8, 1)));
    }

    @Test
    void filterApiKeepsWhatEveryFilterMatchesAndInvertsFilters() {
        FilterAPI<String> api = new FilterAPI<String>() {
            @Override
            public List<String> getAll() {
                return Arrays.asList("ash", "bone", "bar", "coal");
            }

            @Override
            public void initializeModule() {
            }
        };
        Filter<String> startsWithB = s -> s.startsWith("b");
        Filter<String> hasThreeLetters = s -> s.length() == 3;
        assertEquals(List.of("bar"), api.filter(startsWithB, hasThreeLetters));
        assertEquals(List.of("bone", "bar"), api.filter(startsWithB));
        assertEquals("bone", api.singleFilter(api.getAll(), startsWithB));
        assertNull(api.singleFilter(api.getAll(), s -> s.isEmpty()));
        assertEquals(List.of("coal"), api.filter(api.inverseFilter(startsWithB, hasThreeLetters)));
    }
}
