"""Stand-in for the high-speed rescue backend (the host the log-in reply hands out in
urls.HIGH_SPEED_RESCUE_URL): a service point's rescue orders, photo upload and the work submit."""
import base64
import re
import time
import urllib.parse

from core import DB, account_by_login, ack, nack, route

PAGE_SIZE = 5
STATUSES = ("NOT_SERVICE", "NOT_AUDIT", "COMPLETE", "DENY")


def file_url(file_id):
    return urllib.parse.urljoin(DB["rescueUrl"], "api/files/view?id=%s" % file_id)


def file_id(url):
    """The id of a stored photo from its URL (as upload gave it), or None."""
    found = re.search(r"[?&]id=(\d+)$", str(url))
    return found.group(1) if found and found.group(1) in DB["rescueFiles"] else None


def item_by_id(item_id):
    return next((i for i in DB["rescueItems"] if str(i["id"]) == str(item_id)), None)


def shown(order):
    """An order as the app reads it (RescueOrderInfoData): item expanded, photos as URLs."""
    data = {k: v for k, v in order.items() if k not in ("storeId", "itemId")}
    data["item"] = item_by_id(order["itemId"])
    for key in ("frontPics", "scenePics", "tyrePics"):
        data[key] = [file_url(f) for f in order[key]]
    return data


def store_order(req, order_id):
    order = next((o for o in DB["rescueOrders"]
                  if str(o["orderId"]) == str(order_id) and o["storeId"] == req.account["storeId"]), None)
    if order is None:
        nack("工单不存在")
    return order


@route("/api/orders")
def orders(req):
    status = req.get("orderStatus", "ALL")
    if status != "ALL" and status not in STATUSES:
        nack("工单状态不正确")
    keyword = str(req.get("keyword", "")).strip()
    found = [o for o in DB["rescueOrders"] if o["storeId"] == req.account["storeId"]
             and status in ("ALL", o["orderStatus"])
             and (not keyword or any(keyword in o[k] for k in ("sn", "plateNum", "driverName", "driverPhone")))]
    found.sort(key=lambda o: o["orderId"], reverse=True)
    page = max(1, int(req.get("page", 1)))
    total_page = (len(found) + PAGE_SIZE - 1) // PAGE_SIZE
    content = [shown(o) for o in found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]
    return ack({"totalPage": total_page, "totalElements": len(found), "content": content}, "")


@route("/api/order")
def order_detail(req):
    return ack({"content": shown(store_order(req, req.require("orderId", "订单号不能为空")))}, "")


@route("/api/files/upload")
def upload(req):
    parts = req.files.get("files", [])
    if not parts:
        nack("请选择要上传的照片")
    if DB.setdefault("rescueUploadFaults", {}).get(req.account["storeId"], 0) > 0:
        DB["rescueUploadFaults"][req.account["storeId"]] -= 1
        nack("照片服务器繁忙，请稍后重试")
    content = []
    for name, data in parts:
        new_id = str(max(int(k) for k in DB["rescueFiles"]) + 1)
        DB["rescueFiles"][new_id] = {"name": name, "data": base64.b64encode(data).decode()}
        content.append({"fileName": name, "filePath": file_url(new_id)})
    return ack({"content": content}, "上传成功")


@route("/api/files/view", auth=False)
def view_file(req):
    stored = DB["rescueFiles"].get(str(req.require("id", "id")))
    if stored is None:
        nack("文件不存在")
    return base64.b64decode(stored["data"])


@route("/api/orders/update")
def update(req):
    order = store_order(req, req.require("orderId", "订单号不能为空"))
    if order["orderStatus"] != "NOT_SERVICE":
        nack("该工单已提交，请勿重复提交")
    item = item_by_id(req.require("itemId", "请选择服务项目"))
    if item is None:
        nack("服务项目不存在")
    pics = {}
    for key in ("frontPics", "scenePics", "tyrePics"):
        ids = [file_id(url) for url in req.get(key, [])]
        if None in ids:
            nack("照片不存在，请重新上传")
        pics[key] = [int(i) for i in ids]
    if not pics["frontPics"] or not pics["scenePics"]:
        nack("请上传故障车正面照片和事故现场照片")
    tyre_count = int(req.get("tyreCount", 1))
    order.update(pics, itemId=item["id"], tyreCount=tyre_count, totalCost=item["unitedPrice"] * tyre_count,
                 orderStatus="NOT_AUDIT")
    return ack(None, "提交成功")


@route("/standin/rescue/dispatch", auth=False)
def dispatch(req):
    """The dispatch centre's side (not the app's): assigns a new rescue order to a service point."""
    account = account_by_login(req.require("phone", "phone"))
    if account is None or not account["servicePoint"]:
        nack("不是服务点账号")
    order_id = max(o["orderId"] for o in DB["rescueOrders"]) + 1
    order = {"orderId": order_id, "storeId": account["storeId"], "sn": "JY%d" % (20261200000 + order_id),
             "createTime": time.strftime("%Y-%m-%d %H:%M:%S"), "orderStatus": "NOT_SERVICE",
             "serviceMode": "REGION", "serviceRegion": "沪杭甬高速杭州段",
             "plateNum": req.get("plateNum", "浙A·%05d" % order_id), "driverName": req.get("driverName", "测试车主"),
             "driverPhone": req.get("driverPhone", "13900009999"),
             "itemId": int(req.get("itemId", 3 if account["storeType"] == "8" else 2)),
             "tyreCount": 0, "totalCost": 0, "denyReason": "", "frontPics": [], "scenePics": [], "tyrePics": []}
    DB["rescueOrders"].append(order)
    return ack({"orderId": order_id, "sn": order["sn"]})


@route("/standin/rescue/fail-uploads", auth=False)
def fail_uploads(req):
    """A fault to inject (not the app's): the photo server refuses a service point's next `count` uploads."""
    account = account_by_login(req.require("phone", "phone"))
    DB.setdefault("rescueUploadFaults", {})[account["storeId"]] = int(req.get("count", 1))
    return ack(None)
