package unnamed;

/**
 * How urgent a scene is. An A_PLUS scene notifies outside the notification policy: it neither
 * counts toward the daily notify count nor makes the checks rest.
 */
public enum ScenePriority {
    A_PLUS,
    A,
    B
}
