// Stand-in for the app's backend (can't be had here): content collections, diaries, knowledge, chat and search.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.str;

/**
 * Lists filter on the query fields the client sends and page by
 * page/page_size ({count, next, previous, results}); bare arrays where the client reads one.
 * A record with can_view_detail false is paywalled: VIP users see it as true; others get it in
 * lists without its body fields and HTTP 403 {code 403, detail} on its detail. date + direction:
 * none = that day, prev = that day and earlier (newest first), next = that day and later (oldest
 * first), page_size (default 20) a page.
 */
class Content {

    static void register(BackendServer s) {
        Store st = s.store;

        // hot news
        s.route("GET", "/v1/hot_news/", r -> page(r, filter(r, "hot_news", "type")));
        s.route("GET", "/v1/hot_news/([^/]+)/", r -> detail(r, "hot_news"));
        // AI plate notes
        s.route("GET", "/v1/premarket_notes/notes/", r -> dated(r, filter(r, "notes", "note_type")));
        s.route("GET", "/v1/premarket_notes/notes/get_last/", r -> {
            List<JsonObject> notes = sorted(filter(r, "notes", "note_type"), true);
            return notes.isEmpty() ? Res.fail("404", "暂无数据") : Res.data(view(notes.get(0), r));
        });
        s.route("GET", "/v1/premarket_notes/notes/([^/]+)/", r -> detail(r, "notes"));
        // plate info
        s.route("GET", "/v1/premarket_notes/", r -> dated(r, st.list("notes")));
        s.route("GET", "/v1/premarket_notes/([^/]+)/", r -> detail(r, "notes"));
        // selected logic
        s.route("GET", "/v1/selected_logic/logic_type/", r -> array(r, st.list("logic_types")));
        s.route("GET", "/v1/selected_logic/selected_logic/", r -> page(r, filter(r, "logic", "logic_type")));
        s.route("GET", "/v1/selected_logic/selected_logic/([^/]+)/", r -> detail(r, "logic"));
        s.route("GET", "/v1/selected_logic/ai_summary/", r -> summary(r, filter(r, "logic_ai_summary", "logic_type")));
        // institutional opinions
        s.route("GET", "/v1/opinions/opinion_type/", r -> page(r, st.list("opinion_types")));
        s.route("GET", "/v1/opinions/opinions/", r -> page(r, filter(r, "opinions", "opinion_type")));
        s.route("GET", "/v1/opinions/opinions/([^/]+)/", r -> detail(r, "opinions"));
        s.route("GET", "/v1/opinions/ai_summary/", r -> summary(r, filter(r, "opinion_ai_summary", "opinion_type")));
        // cycle driven
        s.route("GET", "/v1/cycle_driven/underlying/", r -> array(r, st.list("cycle_underlying")));
        s.route("GET", "/v1/cycle_driven/underlying/([^/]+)/", r -> underlying(r, "cycle_underlying", "cycle_driven", "type"));
        s.route("GET", "/v1/cycle_driven/cycle_driven/([^/]+)/", r -> detail(r, "cycle_driven"));
        // value driven
        s.route("GET", "/v1/value_driven/underlying/", r -> array(r, filter(r, "value_underlying", "type")));
        s.route("GET", "/v1/value_driven/underlying/([^/]+)/", r -> underlying(r, "value_underlying", "value_driven", "value_type"));
        s.route("GET", "/v1/value_driven/value_driven/([^/]+)/", r -> detail(r, "value_driven"));
        // event driven
        s.route("GET", "/v1/event_driven/event_driven/", r -> page(r, search(r, filter(r, "event_driven", "type"))));
        s.route("GET", "/v1/event_driven/event_driven/([^/]+)/", r -> {
            Res paywall = paywall(r, st.find("event_driven", r.g(1)));
            if (paywall != null) {
                return paywall;
            }
            JsonObject o = view(st.find("event_driven", r.g(1)), r);
            o.add("market_opinions", out(r, children(st, "event_market_opinions", "event_driven", r.g(1))));
            return Res.json(o);
        });
        s.route("GET", "/v1/event_driven/market_opinions/([^/]+)/", r -> detail(r, "event_market_opinions"));
        // subject library
        s.route("GET", "/v1/subject_library/nodes/", r -> page(r, search(r, filter(r, "subject_nodes", "is_hot"))));
        s.route("GET", "/v1/subject_library/nodes/([^/]+)/", r -> {
            JsonObject node = st.find("subject_nodes", r.g(1));
            Res paywall = paywall(r, node);
            return paywall != null ? paywall : Res.json(tree(st, view(node, r), r));
        });
        s.route("GET", "/v1/subject_library/selected_library/", r -> {
            List<JsonObject> libraries = new ArrayList<>();
            for (JsonObject lib : st.list("selected_library")) {
                JsonObject o = lib.deepCopy();
                JsonArray heads = new JsonArray();
                for (JsonElement id : lib.has("library_head_node") ? lib.getAsJsonArray("library_head_node") : new JsonArray()) {
                    JsonObject node = st.find("subject_nodes", id.getAsString());
                    if (node != null) {
                        JsonObject h = new JsonObject();
                        h.add("id", node.get("id"));
                        h.add("title", node.get("title"));
                        heads.add(h);
                    }
                }
                o.add("library_head_node", heads);
                libraries.add(o);
            }
            return page(r, libraries);
        });
        // investment school
        s.route("GET", "/v1/videos/category/", r -> array(r, st.list("video_categories")));
        s.route("GET", "/v1/videos/sub_category/([^/]+)/", r -> detail(r, "video_sub_categories"));

        // finance calendar
        s.route("GET", "/v1/finance_calendar/get_by_month/", r -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : st.list("calendar")) {
                String day = day(o);
                if ((r.q("date_after").isEmpty() || day.compareTo(r.q("date_after")) >= 0)
                        && (r.q("date_before").isEmpty() || day.compareTo(r.q("date_before").substring(0, Math.min(10, r.q("date_before").length()))) <= 0)) {
                    hits.add(o);
                }
            }
            return array(r, sorted(hits, false));
        });
        s.route("GET", "/v1/finance_calendar/get_by_year/", r -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : st.list("calendar")) {
                if (!r.q("year").isEmpty() && day(o).startsWith(r.q("year").replaceAll("\\D", "") + "-")) {
                    hits.add(o);
                }
            }
            return array(r, sorted(hits, false));
        });
        s.route("GET", "/v1/finance_calendar/([^/]+)/", r -> detail(r, "calendar"));
        // IPO
        s.route("GET", "/v1/stock_library/ipo/ipo_info/", r -> {
            List<JsonObject> ipos = sorted(filter(r, "ipo", "ipo_market"), true);
            if (r.q("ipo_market").isEmpty()) {
                return array(r, pageOf(r, ipos));
            }
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject o : ipos) {
                byDate.computeIfAbsent(str(o, "ipo_date"), k -> new JsonArray()).add(view(o, r));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("date", e.getKey());
                g.add("data", e.getValue());
                groups.add(g);
            }
            return Res.json(groups);
        });
        s.route("GET", "/v1/stock_library/ipo/ipo_info/([^/]+)/", r -> {
            JsonObject ipo = st.find("ipo", r.g(1));
            Res paywall = paywall(r, ipo);
            if (paywall != null) {
                return paywall;
            }
            JsonObject o = view(ipo, r);
            o.add("market_opinions_details", out(r, children(st, "ipo_market_opinions", "ipo", r.g(1))));
            return Res.json(o);
        });
        s.route("GET", "/v1/stock_library/ipo/ipo_market_opinions/([^/]+)/", r -> detail(r, "ipo_market_opinions"));
        // performance driven
        s.route("GET", "/v1/stock_library/performance_driven/information_disclosure/", r -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : filter(r, "disclosures", "market")) {
                String day = day(o);
                JsonObject stock = o.has("stock") && o.get("stock").isJsonObject() ? o.getAsJsonObject("stock") : new JsonObject();
                String stockText = (str(stock, "name") + " " + str(stock, "short_name") + " " + str(stock, "ticker")).toLowerCase();
                if ((r.q("date_gte").isEmpty() || day.compareTo(r.q("date_gte")) >= 0)
                        && (r.q("date_lte").isEmpty() || day.compareTo(r.q("date_lte")) <= 0)
                        && (r.q("stock").isEmpty() || stockText.contains(r.q("stock").toLowerCase()))) {
                    hits.add(o);
                }
            }
            return array(r, sorted(hits, false));
        });
        s.route("GET", "/v1/stock_library/performance_driven/information_disclosure/([^/]+)/", r -> detail(r, "disclosures"));
        s.route("GET", "/v1/stock_library/performance_driven/market_opinions/", r -> array(r, sorted(filter(r, "disclosure_opinions", "information_disclosure"), true)));
        s.route("GET", "/v1/stock_library/performance_driven/market_opinions/([^/]+)/", r -> detail(r, "disclosure_opinions"));
        // personal diaries
        diary(s, "/v1/operational_plans/", "operational_plans", "abduct", "status");
        diary(s, "/v1/replay_diary/replay_diary/", "replay_diary", "title", "detail");

        // knowledge
        s.route("GET", "/v1/knowledge/folders/", r -> {
            JsonArray folders = new JsonArray();
            for (JsonObject f : st.list("knowledge_folders")) {
                JsonObject o = f.deepCopy();
                JsonArray collections = new JsonArray();
                for (JsonObject c : children(st, "knowledge_collections", "folder", str(f, "folder_name"))) {
                    collections.add(collectionSummary(c));
                }
                o.add("collection_list", collections);
                folders.add(o);
            }
            return Res.json(folders);
        });
        s.route("GET", "/v1/knowledge/collections/([^/]+)/", r -> {
            JsonObject c = st.find("knowledge_collections", r.g(1));
            if (c == null) {
                return Res.error(404, "未找到。");
            }
            JsonObject o = c.deepCopy();
            o.add("doc_list", out(r, children(st, "knowledge_documents", "collection", r.g(1))));
            return Res.json(o);
        });
        s.route("GET", "/v1/users/([^/]+)/get_following_knowledge/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return Accounts.noLogin(r, false);
            }
            if (!r.g(1).equals(str(u, "id"))) {
                return Res.error(403, "您没有执行该操作的权限。");
            }
            return following(st, u);
        });
        s.route("POST", "/v1/users/([^/]+)/follow_knowledge/", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return Accounts.noLogin(r, false);
            }
            if (!r.g(1).equals(str(u, "id"))) {
                return Res.error(403, "您没有执行该操作的权限。");
            }
            JsonArray ids = new JsonArray();
            if (r.body.has("following_knowledge_base") && r.body.get("following_knowledge_base").isJsonArray()) {
                for (JsonElement id : r.body.getAsJsonArray("following_knowledge_base")) {
                    if (st.find("knowledge_collections", id.getAsString()) != null && !ids.contains(id)) {
                        ids.add(id.getAsString());
                    }
                }
            }
            u.add("following_knowledge_base", ids);
            return following(st, u);
        });
        s.route("GET", "/v1/knowledge-bases/points/", r -> {
            JsonObject doc = document(st, r.q("doc_id"));
            JsonObject c = st.find("knowledge_collections", r.q("resource_id").isEmpty() ? str(doc, "collection") : r.q("resource_id"));
            if (doc == null || c == null) {
                return Res.fail("404", "未找到。");
            }
            JsonObject o = new JsonObject();
            o.addProperty("collection_name", str(c, "collection_name"));
            JsonArray points = new JsonArray();
            for (JsonObject p : children(st, "knowledge_points", "doc_id", str(doc, "doc_id"))) {
                JsonObject point = p.deepCopy();
                point.addProperty("collection_name", str(c, "collection_name"));
                points.add(point);
            }
            o.add("point_list", points);
            return Res.data(o);
        });
        s.route("GET", "/v1/knowledge-bases/list/", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : st.list("knowledge_collections")) {
                list.add(collectionSummary(c));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Res.data(o);
        });
        s.route("GET", "/v1/knowledge/points/", r -> array(r, filter(r, "knowledge_points", "point_id")));
        s.route("GET", "/v1/knowledge/documents/([^/]+)/", r -> {
            JsonObject doc = document(st, r.g(1));
            if (doc == null) {
                return Res.error(404, "未找到。");
            }
            JsonObject o = doc.deepCopy();
            o.add("point_list", out(r, children(st, "knowledge_points", "doc_id", str(doc, "doc_id"))));
            return Res.json(o);
        });

        // AI chat
        s.route("GET", "/v1/ai_chatbot/preset_questions/", r -> array(r, st.list("preset_questions")));
        s.route("GET", "/v1/chat/categories/", r -> array(r, st.list("chat_categories")));
        s.route("POST", "/v1/chat/conversations/", r -> {
            JsonObject c = conversation(r, r.b("title"), r.b("knowledge_base"));
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("title", c.get("title"));
            o.add("knowledge_base", c.get("knowledge_base"));
            return Res.json(o);
        });
        s.route("POST", "/v1/chat/ask/", Content::ask);

        // search
        s.route("GET", "/v1/search/", r -> {
            JsonObject results = new JsonObject();
            results.add("finance_calendar", hits(r, "calendar"));
            results.add("premarket_notes", hits(r, "notes"));
            results.add("selected_logic", hits(r, "logic"));
            JsonObject o = new JsonObject();
            o.add("results", results);
            return Res.json(o);
        });

        // misc
        s.route("GET", "/v1/about_us/", r -> array(r, st.list("about_us")));
        s.route("POST", "/v1/message/feedback/", r -> {
            if (r.b("content").trim().isEmpty()) {
                return Res.error(400, "请输入反馈内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", r.b("content").trim());
            o.addProperty("user", str(r.user(), "id"));
            o.addProperty("create_time", LocalDateTime.now().format(Store.DATE_TIME));
            return Res.json(st.add("feedback", o).deepCopy());
        });
        s.route("GET", "/v1/message/messages/messages/", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.list("messages")) {
                if (str(m, "user").isEmpty() || str(m, "user").equals(uid)) {
                    mine.add(m);
                }
            }
            return page(r, mine);
        });
    }

    // ---- lists ----

    /** Records whose fields equal the given query parameters (absent or empty parameters don't filter). */
    static List<JsonObject> filter(Req r, String collection, String... params) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : r.store.list(collection)) {
            boolean ok = true;
            for (String p : params) {
                ok &= r.q(p).isEmpty() || matches(o.get(p), r.q(p));
            }
            if (ok) {
                hits.add(o);
            }
        }
        return hits;
    }

    static boolean matches(JsonElement v, String value) {
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return false;
        }
        if (v.getAsJsonPrimitive().isBoolean()) {
            return v.getAsBoolean() == (value.equals("1") || value.equalsIgnoreCase("true"));
        }
        return v.getAsString().equals(value);
    }

    /** Records whose title contains the "search" parameter. */
    static List<JsonObject> search(Req r, List<JsonObject> list) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : list) {
            if (r.q("search").isEmpty() || str(o, "title").toLowerCase().contains(r.q("search").toLowerCase())) {
                hits.add(o);
            }
        }
        return hits;
    }

    static List<JsonObject> children(Store st, String collection, String field, String parentId) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : st.list(collection)) {
            if (str(o, field).equals(parentId)) {
                hits.add(o);
            }
        }
        return hits;
    }

    static String day(JsonObject o) {
        String d = str(o, "date_time").isEmpty() ? str(o, "date") : str(o, "date_time");
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    static List<JsonObject> sorted(List<JsonObject> list, boolean newestFirst) {
        List<JsonObject> copy = new ArrayList<>(list);
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, "date_time").isEmpty() ? str(o, "date") : str(o, "date_time"));
        copy.sort(newestFirst ? c.reversed() : c);
        return copy;
    }

    static int pageSize(Req r) {
        return r.q("page_size").matches("\\d+") && Integer.parseInt(r.q("page_size")) > 0 ? Integer.parseInt(r.q("page_size")) : 20;
    }

    static List<JsonObject> pageOf(Req r, List<JsonObject> list) {
        int page = r.q("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.q("page"))) : 1;
        int size = pageSize(r);
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** Newest first, one page, {count, next, previous, results}. */
    static Res page(Req r, List<JsonObject> list) {
        List<JsonObject> all = sorted(list, true);
        int page = r.q("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.q("page"))) : 1;
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.addProperty("next", page * pageSize(r) < all.size() ? r.path + "?page=" + (page + 1) : null);
        o.addProperty("previous", page > 1 ? r.path + "?page=" + (page - 1) : null);
        o.add("results", out(r, pageOf(r, all)));
        return Res.json(o);
    }

    /** date + direction paging (see the class comment). */
    static Res dated(Req r, List<JsonObject> list) {
        String date = r.q("date");
        String direction = r.q("direction");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : list) {
            int c = day(o).compareTo(date);
            if (date.isEmpty() || ("prev".equals(direction) ? c <= 0 : "next".equals(direction) ? c >= 0 : c == 0)) {
                hits.add(o);
            }
        }
        hits = sorted(hits, date.isEmpty() || "prev".equals(direction));
        JsonObject o = new JsonObject();
        o.addProperty("count", hits.size());
        o.add("next", null);
        o.add("previous", null);
        o.add("results", out(r, hits.subList(0, Math.min(hits.size(), pageSize(r)))));
        return Res.json(o);
    }

    static Res array(Req r, List<JsonObject> list) {
        return Res.json(out(r, list));
    }

    static JsonArray out(Req r, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(view(o, r));
        }
        return a;
    }

    private static final String[] BODY = {"content", "ai_summary", "detail_event", "related_influence", "detail", "company_introduction"};

    /**
     * A copy as the caller sees it: for a VIP every can_view_detail reads true; for others the
     * body fields of paywalled records (can_view_detail false) are left out.
     */
    static JsonObject view(JsonObject o, Req r) {
        JsonObject copy = o.deepCopy();
        gate(copy, r.store.isVip(r.user()));
        return copy;
    }

    private static void gate(JsonElement e, boolean vip) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement free = o.get("can_view_detail");
            if (free != null && free.isJsonPrimitive()) {
                if (vip) {
                    o.addProperty("can_view_detail", true);
                } else if (!free.getAsBoolean()) {
                    for (String k : BODY) {
                        o.remove(k);
                    }
                }
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                gate(entry.getValue(), vip);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                gate(item, vip);
            }
        }
    }

    // ---- details ----

    /** 404 for no record, 403 for a paywalled record to a non-VIP, else null. */
    static Res paywall(Req r, JsonObject o) {
        if (o == null) {
            return Res.error(404, "未找到。");
        }
        JsonElement free = o.get("can_view_detail");
        if (free != null && free.isJsonPrimitive() && !free.getAsBoolean() && !r.store.isVip(r.user())) {
            return Res.error(403, "该内容为VIP会员专享，请升级VIP后查看");
        }
        return null;
    }

    /** One record by id; a view is counted where the record keeps a "views" count. */
    static Res detail(Req r, String collection) {
        JsonObject o = r.store.find(collection, r.g(1));
        Res paywall = paywall(r, o);
        if (paywall != null) {
            return paywall;
        }
        if (str(o, "views").matches("\\d+")) {
            long views = Long.parseLong(str(o, "views")) + 1;
            if (o.get("views").getAsJsonPrimitive().isNumber()) {
                o.addProperty("views", views);
            } else {
                o.addProperty("views", String.valueOf(views));
            }
        }
        return Res.json(view(o, r));
    }

    /** The latest AI summary dated on or before "date". */
    static Res summary(Req r, List<JsonObject> list) {
        for (JsonObject o : sorted(list, true)) {
            if (r.q("date").isEmpty() || day(o).compareTo(r.q("date")) <= 0) {
                Res paywall = paywall(r, o);
                return paywall != null ? paywall : Res.json(view(o, r));
            }
        }
        return Res.error(404, "暂无数据");
    }

    /** An underlying with its child records of the requested type under the child collection's name. */
    static Res underlying(Req r, String collection, String childCollection, String typeParam) {
        JsonObject u = r.store.find(collection, r.g(1));
        Res paywall = paywall(r, u);
        if (paywall != null) {
            return paywall;
        }
        List<JsonObject> kids = new ArrayList<>();
        for (JsonObject c : children(r.store, childCollection, "underlying", r.g(1))) {
            if (r.q(typeParam).isEmpty() || matches(c.get("type"), r.q(typeParam))) {
                kids.add(c);
            }
        }
        JsonObject o = view(u, r);
        o.add(childCollection, out(r, sorted(kids, true)));
        return Res.json(o);
    }

    /** A subject node with its descendants ("parent" links) as "children". */
    static JsonObject tree(Store st, JsonObject node, Req r) {
        JsonArray kids = new JsonArray();
        for (JsonObject c : children(st, "subject_nodes", "parent", str(node, "id"))) {
            kids.add(tree(st, view(c, r), r));
        }
        node.add("children", kids);
        return node;
    }

    static JsonObject collectionSummary(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "collection_name", "description", "thumbnail"}) {
            o.add(k, c.get(k));
        }
        return o;
    }

    static JsonObject document(Store st, String docId) {
        for (JsonObject d : st.list("knowledge_documents")) {
            if (str(d, "doc_id").equals(docId) || str(d, "id").equals(docId)) {
                return d;
            }
        }
        return null;
    }

    static Res following(Store st, JsonObject u) {
        JsonArray list = new JsonArray();
        if (u.has("following_knowledge_base")) {
            for (JsonElement id : u.getAsJsonArray("following_knowledge_base")) {
                JsonObject c = st.find("knowledge_collections", id.getAsString());
                if (c != null) {
                    list.add(collectionSummary(c));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("following_knowledge_base", list);
        return Res.json(o);
    }

    // ---- diaries ----

    /** List (date/direction), create, detail, update_instance, delete_instance of the caller's own records. */
    static void diary(BackendServer s, String base, String collection, String titleKey, String bodyKey) {
        Store st = s.store;
        s.route("GET", base, r -> {
            JsonObject u = r.user();
            return u == null ? Accounts.noLogin(r, false) : dated(r, children(st, collection, "owner", str(u, "id")));
        });
        s.route("POST", base, r -> {
            JsonObject u = r.user();
            if (u == null) {
                return Accounts.noLogin(r, false);
            }
            JsonObject o = new JsonObject();
            copyFields(r, o, titleKey, bodyKey);
            o.addProperty("owner", str(u, "id"));
            o.addProperty("create_time", LocalDateTime.now().format(Store.DATE_TIME));
            return Res.json(st.add(collection, o).deepCopy());
        });
        s.route("POST", base + "update_instance/", r -> {
            JsonObject o = own(r, collection, r.b("id"));
            if (o == null) {
                return r.user() == null ? Accounts.noLogin(r, false) : Res.error(404, "未找到。");
            }
            copyFields(r, o, titleKey, bodyKey);
            return Res.json(o.deepCopy());
        });
        s.route("POST", base + "delete_instance/", r -> {
            JsonObject o = own(r, collection, r.b("id"));
            if (o == null) {
                return r.user() == null ? Accounts.noLogin(r, false) : Res.error(404, "未找到。");
            }
            st.remove(collection, r.b("id"));
            return Res.json(Accounts.message("已删除"));
        });
        s.route("GET", base + "([^/]+)/", r -> {
            JsonObject o = own(r, collection, r.g(1));
            if (o == null) {
                return r.user() == null ? Accounts.noLogin(r, false) : Res.error(404, "未找到。");
            }
            return Res.json(o.deepCopy());
        });
    }

    static JsonObject own(Req r, String collection, String id) {
        JsonObject u = r.user();
        JsonObject o = r.store.find(collection, id);
        return u != null && o != null && str(o, "owner").equals(str(u, "id")) ? o : null;
    }

    /** Title, body and date_time ("yyyy-MM-dd HH:mm:ss"; ISO forms are turned into it). */
    static void copyFields(Req r, JsonObject o, String titleKey, String bodyKey) {
        for (String k : new String[]{titleKey, bodyKey}) {
            if (r.body.has(k)) {
                o.addProperty(k, r.b(k));
            }
        }
        if (!r.b("date_time").isEmpty() || !o.has("date_time")) {
            LocalDateTime t = Store.parseTime(r.b("date_time"));
            o.addProperty("date_time", (t != null ? t : LocalDateTime.now()).format(Store.DATE_TIME));
        }
    }

    // ---- search and chat ----

    static JsonArray hits(Req r, String collection) {
        JsonArray a = new JsonArray();
        String q = r.q("q").toLowerCase();
        if (q.isEmpty()) {
            return a;
        }
        for (JsonObject o : sorted(r.store.list(collection), true)) {
            String text = (str(o, "title") + " " + str(o, "event") + " " + str(o, "content") + " " + str(o, "detail_event")
                    + " " + str(o, "ai_summary")).toLowerCase();
            if (text.contains(q)) {
                JsonObject hit = new JsonObject();
                hit.add("id", o.get("id"));
                hit.addProperty("title", str(o, "title").isEmpty() ? str(o, "event") : str(o, "title"));
                a.add(hit);
            }
        }
        return a;
    }

    static JsonObject conversation(Req r, String title, String knowledgeBase) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("knowledge_base", knowledgeBase);
        c.addProperty("owner", str(r.user(), "id"));
        c.addProperty("create_time", LocalDateTime.now().format(Store.DATE_TIME));
        c.add("messages", new JsonArray());
        return r.store.add("conversations", c);
    }

    /**
     * No language model can be had, so the answer is made of the records that best match the
     * question (shared two-character pieces / words): knowledge points of the conversation's
     * collection, else knowledge points and the news collections, paywalled ones only for a VIP.
     * Sent as server-sent events "data: {content, conversation_id}", then "data: [DONE]".
     */
    static Res ask(Req r) {
        String question = r.b("question").trim();
        if (question.isEmpty()) {
            return Res.error(400, "请输入问题");
        }
        JsonObject conv = r.store.find("conversations", r.b("conversation_id"));
        if (conv == null) {
            conv = conversation(r, question.length() > 30 ? question.substring(0, 30) : question, "");
        }
        String kb = str(conv, "knowledge_base");
        List<String[]> sources = new ArrayList<>();
        for (JsonObject p : r.store.list("knowledge_points")) {
            JsonObject doc = document(r.store, str(p, "doc_id"));
            if (kb.isEmpty() || str(doc, "collection").equals(kb)) {
                sources.add(new String[]{str(p, "chunk_title"), str(p, "content")});
            }
        }
        if (kb.isEmpty()) {
            boolean vip = r.store.isVip(r.user());
            for (String collection : new String[]{"hot_news", "logic", "calendar", "notes"}) {
                for (JsonObject o : r.store.list(collection)) {
                    JsonElement free = o.get("can_view_detail");
                    if (vip || free == null || !free.isJsonPrimitive() || free.getAsBoolean()) {
                        String title = str(o, "title").isEmpty() ? str(o, "event") : str(o, "title");
                        String body = str(o, "content").isEmpty() ? str(o, "detail_event") : str(o, "content");
                        sources.add(new String[]{title, body.isEmpty() ? str(o, "ai_summary") : body});
                    }
                }
            }
        }
        Set<String> grams = grams(question);
        List<Object[]> scored = new ArrayList<>();
        for (String[] src : sources) {
            String text = (src[0] + " " + src[1]).toLowerCase();
            int score = 0;
            for (String g : grams) {
                if (text.contains(g)) {
                    score++;
                }
            }
            if (score >= Math.min(2, grams.size()) && score > 0) {
                scored.add(new Object[]{score, src});
            }
        }
        scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < Math.min(3, scored.size()); i++) {
            String[] src = (String[]) scored.get(i)[1];
            String body = src[1].replaceAll("<[^>]+>", "").trim();
            answer.append("**").append(src[0]).append("**\n\n").append(body.length() > 600 ? body.substring(0, 600) + "…" : body).append("\n\n");
        }
        String text = answer.length() > 0 ? answer.toString().trim() : "暂未找到与“" + question + "”相关的资料。";
        JsonArray messages = conv.getAsJsonArray("messages");
        for (String[] m : new String[][]{{"user", question}, {"assistant", text}}) {
            JsonObject msg = new JsonObject();
            msg.addProperty("role", m[0]);
            msg.addProperty("content", m[1]);
            messages.add(msg);
        }
        List<String> events = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 20) {
            JsonObject chunk = new JsonObject();
            chunk.addProperty("content", text.substring(i, Math.min(text.length(), i + 20)));
            chunk.addProperty("conversation_id", str(conv, "id"));
            events.add(BackendServer.GSON.toJson(chunk));
        }
        events.add("[DONE]");
        return Res.events(events);
    }

    /** Lower-cased words of two or more letters/digits, and each pair of adjacent CJK characters. */
    static Set<String> grams(String text) {
        Set<String> grams = new LinkedHashSet<>();
        for (String word : text.toLowerCase().split("[^\\p{IsAlphabetic}\\p{IsDigit}]+")) {
            StringBuilder cjk = new StringBuilder();
            StringBuilder latin = new StringBuilder();
            for (char ch : (word + " ").toCharArray()) {
                if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN) {
                    cjk.append(ch);
                    continue;
                }
                if (Character.isLetterOrDigit(ch)) {
                    latin.append(ch);
                    continue;
                }
                if (latin.length() >= 2) {
                    grams.add(latin.toString());
                }
                latin.setLength(0);
            }
            for (int i = 0; i + 1 < cjk.length(); i++) {
                grams.add(cjk.substring(i, i + 2));
            }
            if (cjk.length() == 1) {
                grams.add(cjk.toString());
            }
        }
        return grams;
    }
}
