package se.synenia.media.reader.utils;

import java.util.List;

import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.prenly.domain.model.TemplateInfo;

/** The reader templates of one title, as TemplateInfoDataSource last stored them. */
public class TemplateCache {
    private final int titleId;
    private final List<TemplateInfo> templates;

    public TemplateCache(int titleId) {
        this.titleId = titleId;
        this.templates = TemplateInfoDataSource.getTemplateInfoList(titleId);
    }
}
