package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;

/**
 * Marks the bird.
 */
public class PlayerComponent implements Component {
}
