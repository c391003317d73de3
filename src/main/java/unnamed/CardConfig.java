/*
 * Keeps per-page position lists for ad cards and function cards, keyed by page name, with built-in
 * defaults used when a page has no entry. Only the INNER_MULTI page falls back to the defaults;
 * other pages without an entry get an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardConfig {
    /**
     * 卡片位置配置，key 是页面名，value 是位置配置
     */
    private static final Map<String, List<CardPosition>> cloudConfigs = new HashMap<>();
    /**
     * Function card positions per page name, read by getFuncCards.
     */
    private static final Map<String, List<CardPosition>> funcConfigs = new HashMap<>();

    public static final List<CardPosition> defaultAdCards = new ArrayList<>();

    private static final List<CardPosition> defaultFuncCards;

    static {
        defaultAdCards.add(new CardPosition(0, CardType.AD.value)); // 第一个广告卡片放在 0 位置

        // 创建默认的功能插卡
        defaultFuncCards = new ArrayList<>();
        defaultFuncCards.add(new CardPosition(1, CardType.ADUNLOCK.value)); // 第一个功能卡片放在 1 位置
    }

    /**
     * 获取结果页广告卡片的位置配置
     */
    public static List<CardPosition> getCloudCards(PageType pageType) {
        List<CardPosition> cards = cloudConfigs.get(pageType.getPageName());
        // A fresh list is returned because ResultCardBuilder sorts it and removes entries while
        // placing cards, which must not drain the stored lists or the defaults.
        List<CardPosition> result = new ArrayList<>();

        // 如果云端下发配置为空，则使用默认位置
        if (cards == null || cards.isEmpty()) {
            if (Logger.isEnabled()) Logger.info("ResultCard", "广告卡片云端配置为空，使用本地默认位置");

            // 只有 INNER_MULTI 页面使用这个默认值
            if (pageType == PageType.INNER_MULTI) {
                result.addAll(defaultAdCards);
            }
        } else {
            result.addAll(cards);
        }

        return result;
    }

    public static List<CardPosition> getFuncCards(PageType pageType) {
        List<CardPosition> cards = funcConfigs.get(pageType.getPageName());

        if (cards == null || cards.isEmpty()) {
            if (Logger.isEnabled()) Logger.info("ResultCard", "功能卡片云端配置为空，使用本地默认位置");

            // Unlike getCloudCards, this returns the stored lists themselves: INNER_MULTI gets the
            // shared default list, and an empty configured list falls through and is returned as
            // it is.
            if (pageType == PageType.INNER_MULTI) return defaultFuncCards;
            if (cards == null) return new ArrayList<>();
        }

        // Sorts the stored list in place by position, so the map entry stays sorted for later
        // callers.
        Collections.sort(cards);
        return cards;
    }
}
