package com.evdatix.flipflapbird.components;

import com.badlogic.ashley.core.Component;

/**
 * Marks a cloud, which comes round again after leaving the screen.
 */
public class CloudComponent implements Component {
}
