package unnamed;

/**
 * The device states the scene engine notices. key names the scene in preferences and reports.
 */
public enum SceneType {
    BATTERY_LOW("battery_low", ScenePriority.A),
    BATTERY_SHARPDEC("battery_sharpdec", ScenePriority.A),
    NET_FREQUEN("net_frequen", ScenePriority.B),
    BG_CPU_OVERLOAD("bg_cpu_overload", ScenePriority.B),
    BG_MEM_OVERLOAD("bg_mem_overload", ScenePriority.B),
    /** The cooler keeps its own limits in the remote "cg" settings, so it is not policy bound. */
    CPU_COOLER("cpu_cooler", ScenePriority.A_PLUS);

    public final String key;

    public final ScenePriority priority;

    SceneType(String key, ScenePriority priority) {
        this.key = key;
        this.priority = priority;
    }
}
