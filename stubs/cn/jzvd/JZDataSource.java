package cn.jzvd;

/**
 * Part of the cn.jzvd player replacement: what a player plays, its title, and the key its
 * progress is saved under (the url unless set otherwise, e.g. the remote url of a downloaded file).
 */
public class JZDataSource {

    public String url;
    public String title;
    public boolean looping;
    private String saveKey;

    public JZDataSource(String url) {
        this(url, "");
    }

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Always the one url; JiaoZi's JZDataSource keeps a map of urls and returns the one at its
     * current index.
     */
    public Object getCurrentUrl() {
        return url;
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
    }

    public String getSaveKey() {
        return saveKey != null ? saveKey : url;
    }
}
