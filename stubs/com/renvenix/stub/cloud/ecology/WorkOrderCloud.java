package com.renvenix.stub.cloud.ecology;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.stub.cloud.CloudServer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the maker's store (work order) service and its storage token service, registered on
 * the cloud stand-in under the keys the work-order screens call: the orders of a store by status
 * and page, the inspection item catalogue and its result options, maintenance intervals, store
 * lookup by its creator, saving checked items (one by one or as JSON lists), the diagnostic result,
 * the order's pick-up tools and checked items, the order-status update and the temporary storage
 * credentials (getStsToken). It keeps the stores and orders it is given (addStore, addOrder) and
 * everything saved to an order in memory.
 * State in state(): "ecology.stores" (store id to store), "ecology.orders" (order id to Order).
 */
public final class WorkOrderCloud {
    private static final Gson GSON = new Gson();

    /** One work order: the list fields (as the app reads them) and what was saved to it. */
    public static final class Order {
        final Map<String, Object> fields = new LinkedHashMap<String, Object>();
        final Map<String, Map<String, Object>> standard = new LinkedHashMap<String, Map<String, Object>>();
        final Map<String, Map<String, Object>> custom = new LinkedHashMap<String, Map<String, Object>>();
        final List<Map<String, Object>> tools = new ArrayList<Map<String, Object>>();
        Map<String, Object> diagnosticResult;
        long finished;

        String get(String name) {
            Object value = fields.get(name);
            return value == null ? null : String.valueOf(value);
        }

        public Map<String, Object> checkedItem(String itemId) {
            return standard.containsKey(itemId) ? standard.get(itemId) : custom.get(itemId);
        }

        public Map<String, Object> diagnosticResult() {
            return diagnosticResult;
        }

        public String status() {
            return get("status");
        }
    }

    private WorkOrderCloud() {
    }

    /** Registers the work-order services on the cloud server. */
    public static void register(CloudServer server) {
        server.register("getOrderListByStoreID", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String storeId = request.param("store_id");
                int status = toInt(request.param("status"), 0);
                int page = Math.max(1, toInt(request.param("page"), 1));
                int size = Math.max(1, toInt(request.param("page_size"), 30));
                List<Order> matching = new ArrayList<Order>();
                long today = startOfToday();
                int entered = 0;
                int out = 0;
                for (Order order : orders(request.state).values()) {
                    if (storeId == null || !storeId.equals(order.get("store_id"))) {
                        continue;
                    }
                    if (toLong(order.get("created")) >= today) {
                        entered++;
                    }
                    if (order.finished >= today) {
                        out++;
                    }
                    if (status == 0 || String.valueOf(status).equals(order.get("status"))) {
                        matching.add(order);
                    }
                }
                Collections.sort(matching, new Comparator<Order>() {
                    @Override
                    public int compare(Order a, Order b) {
                        return Long.compare(toLong(b.get("created")), toLong(a.get("created")));
                    }
                });
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = (page - 1) * size; i < matching.size() && i < page * size; i++) {
                    list.add(matching.get(i).fields);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("list", list);
                data.put("total", matching.size());
                data.put("today_entry_count", String.valueOf(entered));
                data.put("today_out_count", String.valueOf(out));
                return answer(0, "ok", data);
            }
        });
        server.register("getVehicleInspectionItems", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String type = request.param("order_type");
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (String[] entry : CATALOGUE) {
                    if (type != null && entry[0].contains(type)) {
                        items.add(item(entry));
                    }
                }
                return answer(0, "ok", items);
            }
        });
        server.register("getSubItemsInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String type = request.param("order_type");
                String subItem = request.param("inspection_sub_item");
                List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
                for (String[] entry : CATALOGUE) {
                    if (type != null && entry[0].contains(type) && entry[4].equals(subItem)) {
                        for (int i = 5; i + 1 < entry.length; i += 2) {
                            Map<String, Object> option = new LinkedHashMap<String, Object>();
                            option.put("result_option", entry[i]);
                            option.put("importance", entry[i + 1]);
                            options.add(option);
                        }
                    }
                }
                return answer(0, "ok", options);
            }
        });
        server.register("getMaintenanceData", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                if (isEmpty(request.param("brand"))) {
                    return answer(1, "No vehicle given", null);
                }
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (String[] interval : INTERVALS) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("type", Integer.parseInt(interval[0]));
                    item.put("mileage", interval[1]);
                    item.put("month", interval[2]);
                    items.add(item);
                }
                return answer(0, "ok", items);
            }
        });
        server.register("queryStoreInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String creater = request.param("creater");
                for (Map<String, Object> store : stores(request.state).values()) {
                    if (creater != null && creater.equals(store.get("creater"))) {
                        return answer(0, "ok", store);
                    }
                }
                return answer(1, "No store", null);
            }
        });
        server.register("saveCheckedItem", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                if (order == null || isEmpty(request.param("item_id"))) {
                    return answer(1, "Unknown order", null);
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String name : ITEM_FIELDS) {
                    String value = request.param(name);
                    item.put(name, "NULL".equals(value) ? "" : value);
                }
                save(order, item);
                return answer(0, "ok", null);
            }
        });
        server.register("uploadCheckedItemsList", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                if (order == null || isEmpty(request.param("data"))) {
                    return answer(1, "Unknown order", null);
                }
                List<Map<String, Object>> items = GSON.fromJson(request.param("data"),
                        new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                for (Map<String, Object> item : items) {
                    save(order, item);
                }
                return answer(0, "ok", null);
            }
        });
        server.register("uploadDiagnosticResult", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                if (order == null) {
                    return answer(1, "Unknown order", null);
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("report_description", request.param("report_description"));
                result.put("report_fitting", request.param("report_fitting"));
                result.put("report_solution", request.param("report_solution"));
                result.put("report_url", request.param("report_url"));
                String data = request.param("diagnose_data");
                result.put("diagnose_data", data == null ? null : URLDecoder.decode(data, "UTF-8"));
                order.diagnosticResult = result;
                return answer(0, "ok", null);
            }
        });
        server.register("getOrderInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                return order == null ? answer(1, "Unknown order", null) : answer(0, "ok", order.fields);
            }
        });
        server.register("getPickupCheckedItem", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                return order == null ? answer(1, "Unknown order", null) : answer(0, "ok", order.tools);
            }
        });
        server.register("getCheckedItems", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                if (order == null) {
                    return answer(1, "Unknown order", null);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("standard", new ArrayList<Map<String, Object>>(order.standard.values()));
                data.put("custom", new ArrayList<Map<String, Object>>(order.custom.values()));
                return answer(0, "ok", data);
            }
        });
        server.register("ecologyUpdateOrderStatus", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Order order = orders(request.state).get(String.valueOf(request.param("order_id")));
                String status = request.param("status");
                if (isEmpty(request.param("sign"))) {
                    return answer(2, "Not signed", null);
                }
                if (order == null || toInt(status, 0) < 1 || toInt(status, 0) > 4) {
                    return answer(1, "Unknown order or status", null);
                }
                order.fields.put("status", status);
                order.finished = "4".equals(status) ? System.currentTimeMillis() : 0;
                return answer(0, "ok", null);
            }
        });
        server.register("getStsToken", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                if (isEmpty(request.param("user_id")) || isEmpty(request.param("token"))) {
                    map.put("StatusCode", 403);
                    map.put("ErrorCode", 403);
                    map.put("ErrorMessage", "Not signed in");
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    map.put("StatusCode", 200);
                    map.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                    map.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
                    map.put("SecurityToken", UUID.randomUUID().toString());
                    map.put("Expiration", format.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
                }
                return CloudServer.Reply.json(GSON.toJson(map));
            }
        });
    }

    /** Adds a store (set-up of a run) created by the user; answers its id. */
    public static String addStore(CloudServer server, String createrUserId, String name) {
        Map<String, Map<String, Object>> stores = stores(server.state());
        String storeId = String.valueOf(1000 + stores.size() + 1);
        Map<String, Object> store = new LinkedHashMap<String, Object>();
        store.put("store_id", storeId);
        store.put("store_name", name);
        store.put("creater", createrUserId);
        store.put("create_time", String.valueOf(System.currentTimeMillis()));
        stores.put(storeId, store);
        return storeId;
    }

    /**
     * Adds an order of a store (as the pick-up page would), status 1 (to be checked); fields are
     * the vehicle and customer (plate_number, vin, car_brand, car_model, year, soft_id,
     * customer_name, customer_tel, order_type, order_child_type). Answers the order.
     */
    public static Order addOrder(CloudServer server, String storeId, Map<String, String> vehicle) {
        Map<String, Order> orders = orders(server.state());
        Order order = new Order();
        String orderId = String.valueOf(20000 + orders.size() + 1);
        order.fields.put("order_id", orderId);
        order.fields.put("store_id", storeId);
        order.fields.put("status", "1");
        order.fields.put("solution_status", "0");
        order.fields.put("order_type", "2");
        order.fields.put("order_child_type", "0");
        order.fields.put("created", String.valueOf(System.currentTimeMillis()));
        order.fields.putAll(vehicle);
        orders.put(orderId, order);
        return order;
    }

    /** Records a tool found with the order's vehicle at pick-up. */
    public static void addTool(Order order, String name, String value) {
        Map<String, Object> tool = new LinkedHashMap<String, Object>();
        tool.put("name", name);
        tool.put("value", value);
        order.tools.add(tool);
    }

    public static Order order(CloudServer server, String orderId) {
        return orders(server.state()).get(orderId);
    }

    private static final String[] ITEM_FIELDS = {"item_id", "category", "inspection_item", "inspection_sub_item",
            "result_option", "importance", "remark", "photo_url", "deal_method", "instructions", "is_custom",
            "repair_plan", "standard_range"};

    /**
     * The inspection item catalogue: order types, item id, category, item, sub item, then pairs of
     * result and importance.
     */
    private static final String[][] CATALOGUE = {
            {"1234", "121", "Engine compartment", "Engine oil", "Level", "Normal", "Normal", "Too low", "Needs handling"},
            {"234", "201", "Chassis", "Brakes", "Brake pads", "Normal", "Normal", "Worn", "Needs handling"},
            {"234", "202", "Chassis", "Brakes", "Brake discs", "Normal", "Normal", "Worn", "Suggest handling"},
            {"1234", "301", "Exterior", "Tyres", "Tread", "Normal", "Normal", "Worn", "Needs handling"},
            {"1234", "302", "Exterior", "Tyres", "Pressure", "Normal", "Normal", "Too low", "Suggest handling"},
            {"34", "303", "Exterior", "Lights", "Headlights", "Normal", "Normal", "Not working", "Needs handling"},
    };

    /** Maintenance intervals: type, km, months (MaintenanceTask's types 1 to 11). */
    private static final String[][] INTERVALS = {
            {"1", "5000", ""}, {"2", "20000", "12"}, {"3", "40000", "24"}, {"4", "30000", ""},
            {"5", "60000", "48"}, {"6", "", "24"}, {"7", "60000", "48"}, {"9", "60000", ""},
            {"10", "20000", ""}, {"11", "40000", "24"},
    };

    private static Map<String, Object> item(String[] entry) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("item_id", entry[1]);
        item.put("category", entry[2]);
        item.put("inspection_item", entry[3]);
        item.put("inspection_sub_item", entry[4]);
        return item;
    }

    private static void save(Order order, Map<String, Object> item) {
        String itemId = String.valueOf(item.get("item_id"));
        boolean custom = "1".equals(String.valueOf(item.get("is_custom")));
        (custom ? order.custom : order.standard).put(itemId, item);
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Order> orders(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("ecology.orders")) {
                state.put("ecology.orders", new ConcurrentHashMap<String, Order>());
            }
            return (Map<String, Order>) state.get("ecology.orders");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> stores(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("ecology.stores")) {
                state.put("ecology.stores", new ConcurrentHashMap<String, Map<String, Object>>());
            }
            return (Map<String, Map<String, Object>>) state.get("ecology.stores");
        }
    }

    private static CloudServer.Reply answer(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("code", code);
        map.put("message", message);
        map.put("msg", message);
        if (data != null) {
            map.put("data", data);
        }
        return CloudServer.Reply.json(GSON.toJson(map));
    }
}
