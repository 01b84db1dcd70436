/*
 * A CustomEntity with no overrides, registered as a pig by EntityHandler.loadAllEntity.
 */
package io.gitee.miixlDeKongJian.rpg.entity;

import org.bukkit.entity.EntityType;

public class TestEntity extends CustomEntity {
    public TestEntity(String name, double maxHealth, EntityType type) {
        super(name, maxHealth, type);
    }
}
