/*
 * Inserts wrapped ad cards into a caller-owned card list at the positions CardConfig gives for a
 * page. build reads the total and per-page show counts and a valid ad count, then takes the
 * positions in ascending order, asks CardFactory whether a card can be filled, and either inserts
 * a PlaceholderResultCard or reports the failure. Each insertion updates the local counters that
 * the next fill check sees.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ResultCardBuilder {

    /**
     * The caller's list; build changes it in place and returns it.
     */
    List<ResultCard> cards;

    private static final boolean LOG_ENABLED = Logger.isEnabled();

    private int totalShownCount;
    private int pageShownCount;
    private int validAdCount;

    public ResultCardBuilder(List<ResultCard> cardsTarget) {
        if (cardsTarget == null) {
            throw new IllegalArgumentException("Null target list is not allowed!");
        }
        this.cards = cardsTarget;
    }

    public List<ResultCard> build(PageType pageType) {
        Context context = SceneSdk.getAppContext();

        // 初始化当前展示信息
        totalShownCount = CardPrefs.getTotalShowCount(context);
        pageShownCount = CardPrefs.getShowCount(context, pageType.getPageName());
        validAdCount = CardFactory.getValidAdCount(context, pageType.getValidCount());

        if (Logger.isEnabled()) Logger.debug("ResultCard", "有效广告:" + validAdCount);

        // 获取广告卡片位置配置，按照位置正序排列
        List<CardPosition> positionList = CardConfig.getCloudCards(pageType);
        // In ascending order, each insertion shifts only the items at or after its own index, so
        // ads placed earlier keep their indexes.
        Collections.sort(positionList);

        while (!positionList.isEmpty()) {
            CardPosition position = positionList.remove(0);  // 每次取最前面的位置
            if (position.position < 0) {
                position.position = 0;  // 如果遇到 -1 等异常值，调整到最开头位置
            }

            if (LOG_ENABLED) Logger.debug("ResultCard", "广告卡片位置 : " + position.position);

            CardFailReport.Builder failReportBuilder = new CardFailReport.Builder();
            failReportBuilder.pageType(pageType).position(position.position);

            // The report builder already holds the page and position; build() later rejects it
            // unless an error code has also been set on it.
            if (CardFactory.tryFillCard(context, pageType, pageShownCount, totalShownCount, validAdCount, failReportBuilder)) {
                ResultCard wrapperCard = new PlaceholderResultCard(pageType);       // 用占位类包装一下广告卡片
                addCard(wrapperCard, position.position);
            } else {
                // 填充失败，打点报错
                failReportBuilder.build().report("ds_rccrf");
            }
        }

        return cards;
    }


    /**
     * Example: with 3 cards, position 5 becomes 2, so the ad goes before the last card; with an
     * empty list, 1 becomes -1 and is then moved to 0.
     */
    private void addCard(ResultCard card, int position) {
        // 如果位置越界，则调整为 size - 1
        if (position > cards.size()) position = cards.size() - 1;
        // 如果位置为负数，则设置在最开始一项
        if (position < 0) position = 0;

        cards.add(position, card);

        // 增加已展示数量
        totalShownCount++;
        // These counters feed the next tryFillCard call in the same build, so each placed ad
        // counts against the limits for the next one.
        pageShownCount++;
        validAdCount--;
    }

}
