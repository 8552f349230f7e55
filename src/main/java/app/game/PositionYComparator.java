/*
 * Orders entities by the y of their transform component, lowest first, for use when sorting
 * entities.
 */
package app.game;

import com.evdatix.flipflapbird.components.TransformComponent;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import java.util.Comparator;

public class PositionYComparator implements Comparator<Entity> {
   /**
    * Fetched once so every comparison reuses the mapper.
    */
   private ComponentMapper<TransformComponent> transformMapper = ComponentMapper.getFor(TransformComponent.class);

   @Override
   public int compare(Entity entity1, Entity entity2) {
      // Both entities must have a TransformComponent.
      float pos1 = this.transformMapper.get(entity1).position.y;
      float pos2 = this.transformMapper.get(entity2).position.y;
      // Equal y gives 0, as does a NaN y.
      return pos1 > pos2 ? 1 : (pos1 < pos2 ? -1 : 0);
   }
}
