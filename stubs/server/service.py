"""Stand-in for the store backend behind tab 2 (流动服务, mobile service) of the app: the service orders
that customers book with a store (web/rescuse/...): the list, accept, give up, cancel, dispatch of a
technician, car arrived, completion (items, tyre codes, photos, amount), payment or attaching the
amount to a customer, the order's details, and the technicians' position reports.

Data (seed/service.json): serviceOrders (status 201 待接单, 202 待发车, 203 已发车, 204 已到达,
205 待付款, 206 待评价, 207 交易完成; "gone" when the store gave it up or cancelled it), serviceGiveUps
(the stores' give-ups, counted per month against the store's monthForbiddenCount, which is added to
the store's home data (sales1's homeStores) when missing), serviceImages (photos of seeded orders,
added to the image server's images of mystore). The technicians are the store's staff accounts
(accounts.json, bossFlag false), the customers are the store's customers (sales2's customers), the
items are looked up in the store's catalogue (sales2's goods).
"""
from datetime import datetime

import core
from core import DB, ack, account_by_login, nack, route

TIME = "%Y-%m-%d %H:%M:%S"
GIVE_UP_LIMIT = 3
PAGE_SIZE = 15
# status the order must have -> status it moves to, per action
MOVES = {"accept": ("201", "202"), "sendCar": ("202", "203"), "carArrived": ("203", "204"),
         "complete": ("204", "205"), "pay": ("205", "206")}


def join_data():
    for home in DB.get("homeStores", {}).values():
        home.setdefault("monthForbiddenCount", GIVE_UP_LIMIT)
    DB.setdefault("images", {}).update(DB["serviceImages"])
    DB["serviceLocations"] = {}


core.AFTER_LOAD.append(join_data)


def now():
    return datetime.now().strftime(TIME)


def store_id(req):
    return str(req.account["storeId"])


def give_up_limit(sid):
    return int(DB.get("homeStores", {}).get(sid, {}).get("monthForbiddenCount", GIVE_UP_LIMIT))


def give_ups_this_month(sid):
    month = datetime.now().strftime("%Y-%m")
    return sum(1 for g in DB["serviceGiveUps"] if g["storeId"] == sid and g["date"].startswith(month))


def technicians(sid):
    return [a for a in DB["accounts"] if a["storeId"] == sid and not a["bossFlag"] and not a["servicePoint"]]


def order_of(req, action=None):
    """The store's order named by the request; with an action, it must be in the status that action needs."""
    order_id = str(req.require("orderId", "缺少订单ID"))
    order = next((o for o in DB["serviceOrders"] if str(o["orderId"]) == order_id
                  and o["storeId"] == store_id(req) and o["status"] != "gone"), None)
    if order is None:
        nack("订单不存在")
    if action is not None and order["status"] != MOVES[action][0]:
        nack("订单状态已变化，请刷新后重试")
    return order


def move(order, action):
    order["status"] = MOVES[action][1]
    order["history"].append({"status": order["status"], "date": now()})


def row(order):
    return {k: order[k] for k in ("orderId", "status", "createDate", "serviceAddress", "latitude", "longitude",
                                  "brandLogo", "brandName", "modelName", "custCarNo", "custPhone", "totalAmount")}


# ---------------------------------------------------------------- the list and the store's answers

@route("/web/rescuse/searchOrderList")
def search_order_list(req):
    """The store's orders, newest first, a page at a time; a page past the end has no list."""
    orders = sorted((o for o in DB["serviceOrders"] if o["storeId"] == store_id(req) and o["status"] != "gone"),
                    key=lambda o: o["orderId"], reverse=True)
    size = max(1, int(req.get("pageSize", PAGE_SIZE)))
    current = max(1, int(req.get("currentPage", 1)))
    rows = [row(o) for o in orders[(current - 1) * size:current * size]]
    return ack({"list": rows or None})


@route("/web/rescuse/acceptOrder")
def accept_order(req):
    order = order_of(req, "accept")
    sid = store_id(req)
    if give_ups_this_month(sid) > give_up_limit(sid):
        nack("本月放弃服务已超过%d次，暂时不能接单" % give_up_limit(sid))
    move(order, "accept")
    return ack(None, "接单成功")


@route("/web/rescuse/giveUpOrder")
def give_up_order(req):
    order = order_of(req, "accept")
    order["status"] = "gone"
    order["history"].append({"status": "giveUp", "date": now()})
    DB["serviceGiveUps"].append({"storeId": store_id(req), "orderId": order["orderId"], "date": now()})
    return ack(None, "已放弃服务")


@route("/web/rescuse/cancelOrder")
def cancel_order(req):
    order = order_of(req, "sendCar")
    order["status"] = "gone"
    order["history"].append({"status": "cancel", "date": now()})
    return ack(None, "订单已取消")


@route("/web/rescuse/getStoreUserList")
def store_user_list(req):
    return ack([{"userId": a["userId"], "name": a["name"], "loginId": a["loginId"], "path": a.get("path", ""),
                 "dispatch": False} for a in technicians(store_id(req))])


@route("/web/rescuse/sendCar")
def send_car(req):
    order = order_of(req, "sendCar")
    user_id = str(req.require("storeUserId", "请选择派遣技师"))
    technician = next((a for a in technicians(store_id(req)) if str(a["userId"]) == user_id), None)
    if technician is None:
        nack("技师不存在")
    order["technician"] = technician["loginId"]
    move(order, "sendCar")
    return ack(None, "发车成功")


@route("/web/rescuse/carArrived")
def car_arrived(req):
    move(order_of(req, "carArrived"), "carArrived")
    return ack(None, "车辆已到达")


@route("/web/rescuse/serviceComplete")
def service_complete(req):
    order = order_of(req, "complete")
    goods = DB.get("goods", {})
    details = []
    for line in req.get("detailList") or []:
        product = goods.get(str(line.get("productId")))
        if product is None or int(line.get("num", 0)) <= 0:
            nack("服务项目有误")
        details.append({"productId": int(line["productId"]), "productType": str(product["type"]),
                        "fullName": product["fullName"], "image": product["image"], "num": int(line["num"])})
    if not details:
        nack("服务项目不能为空")
    codes = [{"barcode": c["barcode"], "barcodeId": int(c.get("barcodeId", 0)), "tyreCode": c.get("tyreCode"),
              "productId": int(c.get("productId", 0))} for c in req.get("barcodeList") or []]
    if len(codes) != sum(d["num"] for d in details if d["productType"] == "1"):
        nack("条码数量不对")
    used = {c["barcode"] for o in DB["serviceOrders"] for c in o["snList"]}
    for code in codes:
        if code["barcode"] in used:
            nack("条码%s已用于其他服务订单" % code["barcode"])
    photos = [p for p in req.get("images") or [] if p]
    if not photos:
        nack("现场照片不能为空")
    amount = int(req.get("totalAmount", 0))
    if amount <= 0:
        nack("请输入服务金额")
    names = []
    for n, photo in enumerate(photos, 1):
        name = "service-%s-%d.jpg" % (order["orderId"], n)
        DB["images"][name] = photo
        names.append(name)
    order.update(detailList=details, snList=codes, images=names, totalAmount=amount)
    move(order, "complete")
    return ack(None, "工单生成成功")


@route("/web/rescuse/confirmPay")
def confirm_pay(req):
    move(order_of(req, "pay"), "pay")
    return ack(None, "收款成功")


@route("/web/rescuse/customList")
def custom_list(req):
    """The store's customers whose name or phone holds the search text."""
    text = str(req.get("searchText") or "").strip()
    return ack([{k: c[k] for k in ("id", "firstName", "name", "phone", "sex", "debt", "debtPeriod")}
                for c in DB.get("customers", []) if c["storeId"] == store_id(req) and not c.get("deleted")
                and (text in c["name"] or text in str(c["phone"]))])


@route("/web/rescuse/customConfirm")
def custom_confirm(req):
    """Attaches the order's amount (or part of it) to a customer's account: it becomes the customer's debt."""
    order = order_of(req, "pay")
    customer_id = str(req.require("storeCustomId", "请选择客户"))
    customer = next((c for c in DB.get("customers", []) if str(c["id"]) == customer_id
                     and c["storeId"] == store_id(req) and not c.get("deleted")), None)
    if customer is None:
        nack("客户不存在")
    money = int(req.get("confirmMoney", 0))
    if money <= 0 or money > order["totalAmount"]:
        nack("挂靠金额不能大于订单金额")
    customer["debt"] += money
    customer["list"].append({"type": "1", "money": money, "createDate": now()})
    order["storeCustomInfo"] = "%s %s 挂账%.2f元" % (customer["name"], customer["phone"], money / 100.0)
    move(order, "pay")
    return ack(None, "挂靠成功")


@route("/web/rescuse/viewOrder")
def view_order(req):
    order = order_of(req)
    reply = {k: order[k] for k in ("orderId", "status", "brandLogo", "brandName", "modelName", "images", "detailList",
                                   "totalAmount", "custPhone", "createDate", "storeCustomInfo", "evaluateContent",
                                   "snList")}
    reply["carLicense"] = order["custCarNo"]
    return ack(reply)


@route("/web/rescuse/recievelocation")
def receive_location(req):
    """A technician's position on the way (the customer's app shows it)."""
    try:
        point = {"longitude": float(req.get("longitude")), "latitude": float(req.get("latitude")), "date": now()}
    except (TypeError, ValueError):
        nack("位置信息有误")
    DB["serviceLocations"].setdefault(req.account["loginId"], []).append(point)
    return ack(None, "位置已上传")


# ---------------------------------------------------------------- the platform's side (not the app's)

@route("/standin/service/book", auth=False)
def book(req):
    """A customer books a mobile service with a store (the platform's side); with a status, technician,
    items, codes and photos, an order already that far on. Returns the new order's id."""
    sid = str(req.get("storeId", "2001"))
    status = str(req.get("status", "201"))
    order_id = max(o["orderId"] for o in DB["serviceOrders"]) + 1
    order = {"orderId": order_id, "storeId": sid, "status": status, "createDate": now(),
             "serviceAddress": req.get("serviceAddress", "杭州市西湖区文三路%d号" % (order_id % 500)),
             "latitude": str(req.get("latitude", "30.2790")), "longitude": str(req.get("longitude", "120.1400")),
             "brandLogo": "car/1.png", "brandName": req.get("brandName", "大众"), "modelName": req.get("modelName", "朗逸"),
             "custCarNo": req.get("custCarNo", "浙A%05d" % order_id), "custPhone": req.get("custPhone", "13911119999"),
             "totalAmount": int(req.get("totalAmount", 0)), "technician": None, "detailList": [], "snList": [],
             "images": [], "storeCustomInfo": "", "evaluateContent": "", "history": [{"status": status, "date": now()}]}
    for key in ("detailList", "snList", "images", "storeCustomInfo", "evaluateContent"):
        if req.get(key) is not None:
            order[key] = req.get(key)
    if req.get("technician"):
        account = account_by_login(req.get("technician"))
        order["technician"] = account["loginId"] if account else None
    DB["serviceOrders"].append(order)
    return ack({"orderId": order_id})


@route("/standin/service/order", auth=False)
def order_state(req):
    """An order as the platform holds it (status, history, technician, items, customer info)."""
    order = next((o for o in DB["serviceOrders"] if str(o["orderId"]) == str(req.require("orderId", "orderId"))), None)
    if order is None:
        nack("订单不存在")
    return ack(order)


@route("/standin/service/locations", auth=False)
def locations(req):
    """The positions a technician's phone has reported."""
    return ack(DB["serviceLocations"].get(str(req.require("phone", "phone")), []))
