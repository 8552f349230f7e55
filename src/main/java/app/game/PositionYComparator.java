package app.game;

import com.evdatix.flipflapbird.components.TransformComponent;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import java.util.Comparator;

public class PositionYComparator implements Comparator {
   private ComponentMapper transformMapper = ComponentMapper.getFor(TransformComponent.class);

   public int compareByY(Entity entity1, Entity entity2) {
      float pos1 = ((TransformComponent)this.transformMapper.get(entity1)).position.y;
      float pos2 = ((TransformComponent)this.transformMapper.get(entity2)).position.y;
      // Sorts ascending by y, and equal y gives 0. A NaN y compares equal to everything, because
      // both tests are false.
      return pos1 > pos2 ? 1 : (pos1 < pos2 ? -1 : 0);
   }

   @Override
   public int compare(Object x0, Object x1) {
      // Arguments that are not Entity throw ClassCastException.
      return this.compareByY((Entity)x0, (Entity)x1);
   }
}
