package cn.sellario.fqmfyd.read.page;

import java.util.ArrayList;
import java.util.List;

/** One page of a chapter: its index, the chapter title and its laid-out lines (title lines first). */
class TxtPage {
    int position;
    String title;
    int titleLines;
    final List<TxtLine> lines = new ArrayList<>();

    String text() {
        StringBuilder sb = new StringBuilder();
        for (TxtLine line : lines) sb.append(line.getLineData()).append('\n');
        return sb.toString();
    }
}
