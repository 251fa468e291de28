/*
 * Describes one book source for the reader: how to search and fetch it (charsets, link, POST or
 * not, headers) and how to parse its HTML into chapters or text.
 */
package cn.sellario.fqmfyd.read.base;

import cn.sellario.fqmfyd.read.bean.Chapter;

import java.util.ArrayList;
import java.util.Map;

public interface ReadCrawler {
    String getNameSpace();
    String getSearchCharset();
    String getSearchLink();
    String getCharset();
    Boolean isPost();
    Map<String, String> getHeaders();
    ArrayList<Chapter> getChaptersFromHtml(String html);
    String getContentFromHtml(String html);
}
