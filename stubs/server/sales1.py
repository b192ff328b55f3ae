"""Stand-in for the store backend behind tab 0 (sales) of the app, part 1: the home data (store
figures, pending scans, unread count), the store QR code, tyre scan-in (check, batch, look-up by
tyre number), the message centre, tyre rebates, the news columns and the special-price activity.

Data (seed/sales1.json): homeStores (per store), tyreProducts, inboundShipments (what dealers
shipped to a store, barcodes per product), inboundScans (barcode -> store and time it was scanned
in; grows with every batch), rebateAccount / tyreRebates (rebate records; batches add to both),
storeMessages, articleColumns / articles, specialActivities (times relative to the server start).
"""
import base64
import hashlib
import html
import itertools
import json
import math
from datetime import datetime, timedelta

from core import DB, ack, nack, route

STARTED = datetime.now()
ERROR_IDS = itertools.count(1)
CHECK_RADIUS_KM = 5.0
TIME = "%Y-%m-%d %H:%M:%S"


def now():
    return datetime.now().strftime(TIME)


def store_id(req):
    return str(req.account["storeId"])


def page(items, req, default_size=15):
    size = max(1, int(req.get("pageSize", default_size)))
    current = max(1, int(req.get("currentPage", 1)))
    total_pages = (len(items) + size - 1) // size
    return items[(current - 1) * size:current * size], total_pages


# ---------------------------------------------------------------- tyres shipped to stores

def shipment_tyres(shipment):
    for item in shipment["items"]:
        for barcode in item["barcodes"]:
            yield barcode, item["productId"]


def find_tyre(code):
    """The shipped tyre with this barcode or tyre number (tyre number = "T" + barcode digits)."""
    for shipment in DB["inboundShipments"]:
        for barcode, product_id in shipment_tyres(shipment):
            if code in (barcode, tyre_code(barcode)):
                return {"barcode": barcode, "productId": product_id, "storageId": shipment["storageId"],
                        "storeId": shipment["storeId"]}
    return None


def tyre_code(barcode):
    return "T" + barcode[2:]


def distance_km(lng1, lat1, lng2, lat2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def check_code(sid, code, location, order_id):
    """None when the code may be scanned into store sid here, else (message, isLocationErr)."""
    tyre = find_tyre(code)
    if tyre is None or tyre["barcode"] != code:
        return "条码不存在，请核对后重新扫描", 1
    if tyre["storeId"] != sid:
        return "该轮胎不是发往本门店的，不能入库", 1
    if code in DB["inboundScans"]:
        return "该条码已入库，请勿重复入库", 1
    if order_id and str(order_id) != "0" and str(order_id) != str(tyre["storageId"]):
        return "该条码不属于当前入库单", 1
    store = DB["homeStores"].get(sid, {})
    try:
        lng, lat = float(location[0]), float(location[1])
    except (TypeError, ValueError, IndexError):
        return "未获取到定位，请开启定位后重新扫描", 2
    if store and distance_km(lng, lat, float(store["longitude"]), float(store["latitude"])) > CHECK_RADIUS_KM:
        return "扫码位置不在门店附近，请在门店内扫码入库", 2
    return None


def as_list(value):
    if isinstance(value, str):
        value = json.loads(value) if value.strip().startswith("[") else [value]
    return list(value or [])


def as_dict(value):
    if isinstance(value, str):
        value = json.loads(value) if value.strip() else {}
    return dict(value or {})


@route("/web/commonController/checkBarcode/1")
def check_barcode_in(req):
    sid, locations = store_id(req), as_dict(req.get("locations"))
    valid, invalid = [], []
    for code in as_list(req.get("barOrders")):
        problem = check_code(sid, code, locations.get(code), req.get("orderId"))
        if problem is None:
            valid.append(code)
            continue
        error_id = str(next(ERROR_IDS))
        DB["scanErrors"][error_id] = {"storeId": sid, "barcode": code, "errorMsg": problem[0], "reported": False}
        invalid.append({"errorId": error_id, "barcode": code, "isLocationErr": problem[1], "errorMsg": problem[0]})
    return ack({"validBarcode": valid, "invalidBarcode": invalid})


@route("/web/storeStorage/batch")
def batch_in(req):
    sid, locations = store_id(req), as_dict(req.get("locations"))
    codes = as_list(req.get("barOrders"))
    error_ids = [str(e) for e in as_list(req.get("errorIds"))]
    if not codes and not error_ids:
        nack("请最少输入一个已验证通过的条码再提交")
    for code in codes:
        problem = check_code(sid, code, locations.get(code), req.get("orderId"))
        if problem is not None:
            nack("%s：%s" % (code, problem[0]))
    rebate, show = 0.0, DB["homeStores"].get(sid, {}).get("showRebate", False)
    for code in codes:
        DB["inboundScans"][code] = {"storeId": sid, "date": now(), "location": locations.get(code)}
        product = DB["tyreProducts"][str(find_tyre(code)["productId"])]
        if show:
            rebate += product["rebate"]
            DB["tyreRebates"].append({"storeId": sid, "date": now(), "pruductName": product["name"],
                                      "amount": product["rebate"]})
    for error_id in error_ids:
        if error_id in DB["scanErrors"] and DB["scanErrors"][error_id]["storeId"] == sid:
            DB["scanErrors"][error_id]["reported"] = True
    if rebate > 0:
        DB["rebateAccount"].append({"storeId": sid, "date": now(), "title": "扫码入库返利",
                                    "memo": "扫码入库%d条轮胎" % len(codes), "amount": rebate})
    return ack({"rebate": round(rebate, 2)}, "入库成功")


@route("/web/saleOrder/findBarcodeInfo")
def find_barcode_info(req):
    tyre = find_tyre(req.require("tyreCode", "请输入胎号"))
    if tyre is None:
        nack("胎号不存在，请核对后重新输入")
    stored = tyre["barcode"] in DB["inboundScans"]
    return ack({"barcode": tyre["barcode"], "tyreCode": tyre_code(tyre["barcode"]), "productId": tyre["productId"],
                "storageId": tyre["storageId"], "state": "2" if stored else "1", "barcodeType": 0})


@route("/web/storeStorage/notScanProduct")
def not_scanned(req):
    sid, datas = store_id(req), []
    for shipment in DB["inboundShipments"]:
        if shipment["storeId"] != sid:
            continue
        for item in shipment["items"]:
            scanned = sum(1 for b in item["barcodes"] if b in DB["inboundScans"])
            if scanned < len(item["barcodes"]):
                datas.append({"type": 1, "productName": DB["tyreProducts"][str(item["productId"])]["name"],
                              "scanNum": scanned, "total": len(item["barcodes"]),
                              "storageCreateDate": shipment["createDate"], "totalCum": len(item["barcodes"])})
    return ack({"datas": datas, "noScanNum": sum(d["total"] - d["scanNum"] for d in datas)})


# ---------------------------------------------------------------- home figures, QR code

def rebate_balance(sid):
    return round(sum(r["amount"] for r in DB["rebateAccount"] if r["storeId"] == sid), 2)


@route("/web/auth/indexData")
def index_data(req):
    sid = store_id(req)
    store, home = DB["stores"].get(sid, {}), DB["homeStores"].get(sid, {})
    today, month = datetime.now().strftime("%Y-%m-%d"), datetime.now().strftime("%Y-%m")
    scans = [s for s in DB["inboundScans"].values() if s["storeId"] == sid]
    # The day's and month's sales: sales2's sale orders by the date they were paid (amounts in fen).
    # storeReview (in homeStores) is a fraction of the five stars the older home shows.
    paid = [o for o in DB.get("saleOrders", []) if o["storeId"] == sid and o.get("payDate")]
    data = dict(home)
    data.update(storeId=sid, storeName=store.get("storeName"), storeAddress=store.get("address"),
                rebate=rebate_balance(sid),
                dayBarcodeCount=sum(1 for s in scans if s["date"].startswith(today)),
                monthBarcodeCount=sum(1 for s in scans if s["date"].startswith(month)),
                storeDayMoneyCount=sum(o["totalAmount"] for o in paid if o["payDate"].startswith(today)),
                storeDayOrderCount=sum(1 for o in paid if o["payDate"].startswith(today)),
                storeMonthMoneyCount=sum(o["totalAmount"] for o in paid if o["payDate"].startswith(month)),
                scanNoticeH5Url="https://shop.backend.example/standin/scanNotice.html",
                rebatePolicyH5Url="https://shop.backend.example/standin/rebatePolicy.html")
    return ack(data)


@route("/web/auth/storeIdEncrypt")
def store_id_encrypt(req):
    sid = store_id(req)
    digest = hashlib.sha256(("store-qr:" + sid).encode()).hexdigest()[:12]
    return ack(base64.urlsafe_b64encode(("%s:%s" % (sid, digest)).encode()).decode())


@route("/standin/scanNotice.html", "/standin/rebatePolicy.html", auth=False)
def help_pages(req):
    title = "定位扫码说明" if "scanNotice" in req.path else "返利政策"
    return "<html><head><title>%s</title></head><body><h3>%s</h3><p>扫码入库须在门店 %.0f 公里内进行。</p></body></html>" % (
        title, title, CHECK_RADIUS_KM)


# ---------------------------------------------------------------- messages

def store_messages(sid):
    return [m for m in DB["storeMessages"] if m["storeId"] == sid]


@route("/web/auth/countMessage")
def count_message(req):
    return ack(sum(1 for m in store_messages(store_id(req)) if m["readStatus"] == 0))


@route("/web/commonController/message/list")
def message_list(req):
    kind = req.get("type")  # the older message screen asks without a type: every type
    items = sorted((m for m in store_messages(store_id(req)) if kind is None or m["type"] == int(kind)),
                   key=lambda m: m["createDate"], reverse=True)
    rows, total_pages = page(items, req)
    return ack({"totalPages": total_pages, "list": [dict(m) for m in rows]})


@route("/web/commonController/message/view")
def message_view(req):
    wanted = str(req.require("id", "缺少消息ID"))
    message = next((m for m in store_messages(store_id(req)) if str(m["messageId"]) == wanted), None)
    if message is None:
        nack("消息不存在")
    message["readStatus"] = 1
    return ack(dict(message))


# ---------------------------------------------------------------- rebates

@route("/web/income/rebateAccountRecord")
def rebate_account_record(req):
    sid = str(req.get("storeId") or store_id(req))
    items = sorted((r for r in DB["rebateAccount"] if r["storeId"] == sid), key=lambda r: r["date"], reverse=True)
    rows, total_pages = page(items, req, 20)
    return ack({"totalPages": total_pages, "totalAmount": rebate_balance(sid),
                "recodeList": [{k: r[k] for k in ("title", "memo", "amount", "date")} for r in rows]})


@route("/web/income/rebateRecord")
def rebate_record(req):
    sid = str(req.get("storeId") or store_id(req))
    year, month = req.get("year"), req.get("month")
    prefix = "%04d-%02d" % (int(year), int(month)) if year and month else ""
    items = sorted((r for r in DB["tyreRebates"] if r["storeId"] == sid and r["date"].startswith(prefix)),
                   key=lambda r: r["date"], reverse=True)
    rows, total_pages = page(items, req, 20)
    return ack({"year": int(year) if year else 0, "month": int(month) if month else 0, "totalPages": total_pages,
                "totalAmount": round(sum(r["amount"] for r in items), 2),
                "recodeList": [{k: r[k] for k in ("date", "pruductName", "amount")} for r in rows]})


# ---------------------------------------------------------------- news

def articles(category=None):
    items = [a for a in DB["articles"] if category is None or a["categoryId"] == category]
    return sorted(items, key=lambda a: a["createDate"], reverse=True)


def article_row(a):
    return dict(a, image="", linkAddress="", isOutChain=False,
                detailUrl="https://shop.backend.example/web/storeArticle/detail?articleId=" + a["articleId"])


@route("/web/storeArticle/index")
def hot_news(req):
    rows = [article_row(a) for a in articles()[:5]]
    return dict(ack(rows), total=len(rows), pageNumber=1, pageSize=5, totalCount=len(DB["articles"]), totalPages=1)


@route("/web/storeArticle/category")
def article_columns(req):
    seen = DB["articlesSeen"].setdefault(req.account["loginId"], {})
    return ack([{"id": c["id"], "name": c["name"],
                 "hasNews": any(a["createDate"] > seen.get(str(c["id"]), "") for a in articles(c["id"]))}
                for c in DB["articleColumns"]])


@route("/web/storeArticle/list")
def article_page(req):
    category = int(req.require("categoryId", "缺少栏目"))
    column = next((c for c in DB["articleColumns"] if c["id"] == category), None)
    if column is None:
        nack("栏目不存在")
    DB["articlesSeen"].setdefault(req.account["loginId"], {})[str(category)] = now()
    rows = "".join("<li><a href=\"%s\">%s</a> <small>%s</small></li>" % (
        html.escape(article_row(a)["detailUrl"]), html.escape(a["title"]), a["createDate"]) for a in articles(category))
    return "<html><head><title>%s</title></head><body><ul>%s</ul></body></html>" % (html.escape(column["name"]), rows)


# ---------------------------------------------------------------- special price

def current_activity():
    """The special-price activity that has not ended yet (times count from the server start)."""
    for activity in DB["specialActivities"]:
        end = STARTED + timedelta(hours=activity["endOffsetHours"])
        if end > datetime.now():
            return activity, STARTED + timedelta(hours=activity["startOffsetHours"]), end
    return None, None, None


@route("/web/storeFirstActivity/activity/info")
def special_info(req):
    activity, start, end = current_activity()
    if activity is None:
        return ack(None)
    return ack({"activityId": activity["activityId"], "startDate": int(start.timestamp() * 1000),
                "endDate": int(end.timestamp() * 1000), "url": activity["url"],
                "hasSecurityKey": bool(activity.get("securityKey"))})


@route("/web/storeFirstActivity/activity/security/check")
def special_check(req):
    activity, _, _ = current_activity()
    if activity is None:
        nack("活动已结束")
    return ack(str(req.get("securityKey", "")) == activity.get("securityKey", ""))


@route("/saleList.html")
def special_page(req):
    activity, start, end = current_activity()
    if activity is None:
        return "<html><head><title>特价活动</title></head><body><p>活动已结束</p></body></html>"
    rows = "".join("<li>%s ￥%.2f</li>" % (html.escape(p["name"]), p["price"]) for p in activity["products"])
    return ("<html><head><title>特价轮胎</title></head><body><ul>%s</ul>"
            "<button onclick=\"android.selectAddress()\">选择收货地址</button>"
            "<button onclick=\"android.jumpToOrderList(true)\">查看采购单</button></body></html>" % rows)



@route("/web/storeArticle/detail")
def article_detail(req):
    wanted = str(req.require("articleId", "缺少文章ID"))
    article = next((a for a in DB["articles"] if a["articleId"] == wanted), None)
    if article is None:
        nack("文章不存在")
    return "<html><head><title>%s</title></head><body><h3>%s</h3><p>%s</p></body></html>" % (
        html.escape(article["title"]), html.escape(article["title"]), article["createDate"])


DB.setdefault("scanErrors", {})
DB.setdefault("articlesSeen", {})
