"""Stand-in for the points-shop backend behind tab 1 (积分商城) of the app: the shop home, goods lists
(category, brand, keyword, sort, paging), goods detail, hot words, the cart, order check and create,
payment (Alipay, WeChat, offline, all by points), orders (list, detail, cancel, delete, confirm
receipt) and the account's points with their records.

These calls answer with an int code (0 = OK, 5 = not logged in, 1 = refused) as the shop's beans
(BaseGsonFormat) read it, not the "ACK" envelope of the other areas.

Data (seed/shop.json): shopCategories, shopBrands, shopGoods (points price needPoints, money top-up
price, stock, sales, minimum buy count sinceNum, step packageNum, tag ids 5 hot / 6 new), shopAds,
shopShippings, shopPromotion (a points threshold with a discount in points and money), shopPointScale
(money per point), shopPaymentPlugins (the first is the default until an account pays with one),
shopAccounts (per log-in: points, balance, cart, orders, point records). Receivers
are the store's delivery addresses of the my-store area (mystore.py); a store without one gets no
shipping methods. Paying puts the account's points in at once (useBalance=true) and leaves the money
to the payment service, so an unpaid Alipay/WeChat/offline payment leaves the order part-paid; an order
whose points cover everything is paid by points alone. /standin/shop/ship (the shop ships a paid order)
and /standin/shop/account (what the stand-in holds for an account) stand in for the shop's back office.
"""
import json
import random
import struct
import time
import zlib
from datetime import datetime

from core import DB, Reply, route
from mystore import shown_address, store_addresses

PAGE_SIZE = 6
ORDER_PAGE_SIZE = 10
RECORD_PAGE_SIZE = 10
IMAGE_URL = "http://view.backend.example/standin/shop-image?name="
INTRO_URL = "http://view.backend.example/standin/shop-intro?id="


def ok(data=None, message="操作成功"):
    return {"code": 0, "message": message, "data": data}


def refuse(message, code=1):
    raise Reply({"code": code, "message": message, "data": None})


def now_ms():
    return int(time.time() * 1000)


def now_text():
    return datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def shopper(req):
    """The logged-in account's shop data (created empty on first use)."""
    if req.account is None:
        refuse("请先登录", 5)
    login_id = req.account["loginId"]
    return DB["shopAccounts"].setdefault(login_id, {"points": 0, "balance": 0.0, "cart": [], "orders": [],
                                                    "pointRecords": []})


def number(req, name, default=None):
    value = req.get(name)
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        if default is None:
            refuse("参数错误：" + name)
        return default


def paged(items, req, size):
    page_number = max(1, number(req, "pageNumber", 1))
    total_pages = (len(items) + size - 1) // size
    return items[(page_number - 1) * size:page_number * size], page_number, total_pages


def goods_by_id(goods_id):
    goods = next((g for g in DB["shopGoods"] if str(g["id"]) == str(goods_id)), None)
    if goods is None:
        refuse("商品不存在")
    return goods


def cart_units(account):
    return sum(line["quantity"] for line in account["cart"] if not line.get("direct"))


def image(name):
    return IMAGE_URL + name


def list_item(g):
    return {"id": g["id"], "name": g["name"], "price": g["price"], "image": image(g["images"][0]),
            "thumbnail": image(g["images"][0]), "needPoints": g["needPoints"], "stock": g["stock"]}


def min_count(g):
    return int(g["sinceNum"]) if str(g.get("sinceNum", "")).strip().isdigit() else max(1, g["packageNum"])


# ---------------------------------------------------------------- home, goods

@route("/truck/home/index.json", auth=False)
def home(req):
    account = shopper(req)
    return ok({"points": account["points"], "cartNum": cart_units(account),
               "adPositions": [{"path": image(a["image"]), "url": a["url"]} for a in DB["shopAds"]],
               "productCategorys": [{"id": c["id"], "name": c["name"], "image": image(c["image"]),
                                     "seoKeywords": c["seoKeywords"]} for c in DB["shopCategories"]]})


@route("/truck/product/homeProductList.json", auth=False)
def home_goods(req):
    shopper(req)
    tag = number(req, "tagId")
    goods = [g for g in DB["shopGoods"] if tag in g["tagIds"]]
    goods.sort(key=lambda g: -g["sales"] if tag == 5 else -g["id"])
    rows, page_number, total_pages = paged(goods, req, PAGE_SIZE)
    return ok({"productsList": [list_item(g) for g in rows], "total": len(goods), "pageSize": PAGE_SIZE,
               "pageNumber": page_number, "totalPages": total_pages})


def matching_goods(req, with_brand=True):
    """Goods of the request's category, brand and keywords (in name, full name, category or brand)."""
    category, brand = req.get("categoryId", ""), req.get("brandId", "") if with_brand else ""
    words = str(req.get("keyWords", "")).strip().lower()
    names = {c["id"]: c["name"] for c in DB["shopCategories"]}
    brands = {b["id"]: b["name"] for b in DB["shopBrands"]}
    found = []
    for g in DB["shopGoods"]:
        if category and str(g["categoryId"]) != str(category):
            continue
        if brand and str(g["brandId"]) != str(brand):
            continue
        text = " ".join([g["name"], g["fullName"], names.get(g["categoryId"], ""), brands.get(g["brandId"], "")])
        if words and not all(w in text.lower() for w in words.split()):
            continue
        found.append(g)
    return found


SORT_KEYS = {"priceAsc": ("price", False), "priceDesc": ("price", True), "salesAsc": ("sales", False),
             "salesDesc": ("sales", True), "scoreDesc": ("needPoints", True), "dateDesc": ("id", True),
             "topDesc": ("sales", True)}


@route("/truck/product/searchProduct.json", auth=False)
def search_goods(req):
    account = shopper(req)
    goods = matching_goods(req)
    # "salesDesc,priceAsc": sales first, price among equal sales; stable sorts from the last key.
    for key in reversed([k for k in str(req.get("orderTypes", "")).split(",") if k]):
        if key not in SORT_KEYS:
            refuse("排序方式错误：" + key)
        field, desc = SORT_KEYS[key]
        goods.sort(key=lambda g: g[field], reverse=desc)
    rows, page_number, total_pages = paged(goods, req, PAGE_SIZE)
    return ok({"productsList": [list_item(g) for g in rows], "total": len(goods), "pageSize": PAGE_SIZE,
               "pageNumber": page_number, "totalPages": total_pages, "cartNum": cart_units(account),
               "orderTypes": req.get("orderTypes", ""), "brandId": number(req, "brandId", 0),
               "category": number(req, "categoryId", 0)})


@route("/truck/product/searchProductGroupBrand.json", auth=False)
def search_brands(req):
    """The brands among the goods of the current category and keywords, with their counts (all of
    them, so that another brand can be chosen once one is)."""
    shopper(req)
    goods = matching_goods(req, with_brand=False)
    return ok([{"id": b["id"], "name": b["name"], "count": sum(1 for g in goods if g["brandId"] == b["id"])}
               for b in DB["shopBrands"] if any(g["brandId"] == b["id"] for g in goods)])


@route("/truck/product/category/listRandomCategory.json", auth=False)
def hot_words(req):
    shopper(req)
    picked = random.sample(DB["shopCategories"], min(6, len(DB["shopCategories"])))
    return ok([{"id": c["id"], "name": c["name"]} for c in picked])


@route("/truck/product/productDetail.json", auth=False)
def goods_detail(req):
    account = shopper(req)
    g = goods_by_id(req.get("id"))
    names = {c["id"]: c["name"] for c in DB["shopCategories"]}
    return ok({"id": g["id"], "name": g["name"], "fullName": g["fullName"], "productImages": [image(i) for i in g["images"]],
               "needPoints": g["needPoints"], "price": g["price"], "sales": g["sales"], "area": g["area"],
               "tags": g["tags"], "stock": g["stock"], "packageNum": g["packageNum"], "sinceNum": g["sinceNum"],
               "cartNum": cart_units(account), "introduction": INTRO_URL + str(g["id"]),
               "productCategoryName": names.get(g["categoryId"], "")})


@route("/standin/shop-intro", auth=False)
def goods_intro(req):
    g = goods_by_id(req.get("id"))
    return "<html><body><h3>%s</h3><p>%s</p></body></html>" % (g["fullName"], g["introduction"])


@route("/standin/shop-image", auth=False)
def goods_image(req):
    """A plain 8x8 PNG in a colour taken from the image's name (the stand-in keeps no pictures)."""
    seed = zlib.crc32(str(req.get("name", "")).encode())
    pixel = bytes([seed & 0xff, (seed >> 8) & 0xff, (seed >> 16) & 0xff])
    raw = b"".join(b"\x00" + pixel * 8 for _ in range(8))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 8, 8, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


# ---------------------------------------------------------------- cart

def promotion_totals(points, money):
    """Points and money after the shop's promotion (taken once when the points reach its threshold)."""
    p = DB["shopPromotion"]
    if points >= p["minimumPricePoint"]:
        return points - p["discountPoint"], money - p["discount"], True
    return points, money, False


@route("/truck/cart/add.json", auth=False)
def cart_add(req):
    account = shopper(req)
    g = goods_by_id(req.get("id"))
    quantity = number(req, "quantity", min_count(g))
    line = next((c for c in account["cart"] if c["productId"] == g["id"] and not c.get("direct")), None)
    in_cart = line["quantity"] if line else 0
    if quantity <= 0:
        refuse("购买数量错误")
    if in_cart + quantity < min_count(g):
        refuse("该商品至少购买%d件" % min_count(g))
    if in_cart + quantity > g["stock"]:
        refuse("库存不足")
    if line is None:
        line = {"id": new_id("cart"), "productId": g["id"], "quantity": 0}
        account["cart"].append(line)
    line["quantity"] += quantity
    money = sum(goods_by_id(c["productId"])["price"] * c["quantity"] for c in account["cart"] if not c.get("direct"))
    return ok({"cartItemId": line["id"], "quantity": cart_units(account), "currency": round(money, 2)}, "添加成功")


def new_id(kind):
    """The next id of a cart line or an order, above every one that any account holds."""
    held = [x["id"] for a in DB["shopAccounts"].values() for x in a[kind]]
    return max(held + [0]) + 1


@route("/truck/cart/list.json", auth=False)
def cart_list(req):
    account = shopper(req)
    items, points, money = [], 0, 0.0
    for line in [c for c in account["cart"] if not c.get("direct")]:
        g = goods_by_id(line["productId"])
        items.append({"id": line["id"], "img": image(g["images"][0]), "title": g["fullName"], "price": g["price"],
                      "stock": g["stock"], "productId": g["id"], "needPoint": g["needPoints"],
                      "sinceNum": g["sinceNum"], "packageNum": g["packageNum"], "quantity": line["quantity"]})
        if g["stock"] > 0:
            points += g["needPoints"] * line["quantity"]
            money += g["price"] * line["quantity"]
    points, money, _ = promotion_totals(points, money)
    p = DB["shopPromotion"]
    return ok({"itemList": items, "promotionName": p["name"], "discount": p["discount"], "discountPoint": p["discountPoint"],
               "minimumPricePoint": p["minimumPricePoint"], "totalPoint": points, "repairPrice": round(money, 2),
               "userBalance": account["balance"]})


@route("/truck/cart/delete.json", auth=False)
def cart_delete(req):
    account = shopper(req)
    ids = {s.strip() for s in str(req.get("ids", "")).split(",") if s.strip()}
    kept = [c for c in account["cart"] if str(c["id"]) not in ids or c.get("direct")]
    if len(kept) == len(account["cart"]):
        refuse("请选择要删除的商品")
    account["cart"] = kept
    return ok(None, "删除成功")


# ---------------------------------------------------------------- order check, create

def receiver_of(req, address_id=None):
    addresses = sorted(store_addresses(req), key=lambda a: a["status"] != "2")
    if address_id is not None:
        addresses = [a for a in addresses if str(a["addressId"]) == str(address_id)]
    return {k: v for k, v in shown_address(addresses[0]).items() if k != "storeId"} if addresses else None


def check_lines(account, goods_lines):
    """(line, goods, quantity) for each requested line, checked against stock and minimum count."""
    checked = []
    for line, quantity in goods_lines:
        g = goods_by_id(line["productId"])
        if quantity < min_count(g):
            refuse("%s 至少购买%d件" % (g["name"], min_count(g)))
        if quantity > g["stock"]:
            refuse("%s 库存不足" % g["name"])
        checked.append((line, g, quantity))
    if not checked:
        refuse("请选择要购买的产品")
    return checked


def parse_json(text, name):
    try:
        return json.loads(text)
    except (TypeError, ValueError):
        refuse("参数错误：" + name)


@route("/truck/order/check_order.json", auth=False)
def order_check(req):
    account = shopper(req)
    wanted = []
    # A new check replaces the buy-now lines of an earlier one.
    account["cart"] = [c for c in account["cart"] if not c.get("direct")]
    for entry in parse_json(req.get("cartSelect"), "cartSelect") or []:
        quantity = int(entry.get("num", 0))
        if entry.get("cartItemId"):
            line = next((c for c in account["cart"] if c["id"] == int(entry["cartItemId"])), None)
            if line is None:
                refuse("购物车商品不存在")
            line["quantity"] = quantity
        else:
            # Buy now: the goods get a cart line of their own that the cart list does not show.
            goods_by_id(entry.get("id"))
            line = {"id": new_id("cart"), "productId": int(entry["id"]), "quantity": quantity, "direct": True}
            account["cart"].append(line)
        wanted.append((line, quantity))
    checked = check_lines(account, wanted)
    points = sum(g["needPoints"] * q for _, g, q in checked)
    money = sum(g["price"] * q for _, g, q in checked)
    pay_points, pay_money, promoted = promotion_totals(points, money)
    receiver = receiver_of(req)
    return ok({"productList": [{"cartItemId": line["id"], "productId": g["id"], "name": g["fullName"], "price": g["price"],
                                "image": image(g["images"][0]), "num": q, "needPoint": g["needPoints"]}
                               for line, g, q in checked],
               # No delivery address, no way to ship: the app then asks for an address first.
               "shippingList": [{"id": s["id"], "shippingName": s["name"], "totalFreight": s["freight"]}
                                for s in DB["shopShippings"]] if receiver else [],
               "totalNum": sum(q for _, _, q in checked), "totalPoint": points, "payPoint": pay_points,
               "payPointDesc": ("%s，已减%d积分" % (DB["shopPromotion"]["name"], DB["shopPromotion"]["discountPoint"])
                                if promoted else "共%d积分" % points),
               "repairPrice": round(pay_money, 2), "receiver": receiver})


@route("/truck/order/create.json", auth=False)
def order_create(req):
    account = shopper(req)
    info = parse_json(req.get("orderInfo"), "orderInfo") or {}
    wanted = []
    for entry in info.get("goodsLists") or []:
        line = next((c for c in account["cart"] if c["id"] == int(entry.get("id", 0))), None)
        if line is None:
            refuse("购物车商品不存在")
        wanted.append((line, int(entry.get("quantity", 0))))
    checked = check_lines(account, wanted)
    receiver = receiver_of(req, info.get("addressId"))
    if receiver is None:
        refuse("请先添加收货地址")
    shipping = next((s for s in DB["shopShippings"] if s["id"] == info.get("shippingMethod")), None)
    if shipping is None:
        refuse("请选择配送方式")
    if info.get("isInvoice") and not str(info.get("invoiceTitle") or "").strip():
        refuse("请填写发票抬头")
    points = sum(g["needPoints"] * q for _, g, q in checked)
    money = sum(g["price"] * q for _, g, q in checked)
    pay_points, pay_money, _ = promotion_totals(points, money)
    order_id = new_id("orders")
    order = {"id": order_id, "sn": "JF%s%d" % (datetime.now().strftime("%Y%m%d"), order_id), "createDate": now_ms(),
             "updateDate": 0, "payTime": 0, "orderStatus": "unconfirmed", "paymentStatus": "unpaid",
             "shippingStatus": "unshipped", "deleted": False, "totalPoint": pay_points, "pointsPaid": 0,
             "amount": round(pay_money + shipping["freight"], 2), "amountPaid": 0.0, "freight": shipping["freight"],
             "shippingMethodName": shipping["name"], "memo": info.get("note") or "",
             "invoiceTitle": info.get("invoiceTitle") if info.get("isInvoice") else "", "payments": [],
             "receiver": {"addressContact": receiver["addressContact"], "addressPhone": receiver["addressPhone"],
                          "areaName": receiver["province"] + receiver["city"] + receiver["district"],
                          "address": receiver["province"] + receiver["city"] + receiver["district"] + receiver["address"],
                          "zipCode": ""},
             "items": [{"id": line["id"], "productId": g["id"], "fullName": g["fullName"], "image": image(g["images"][0]),
                        "price": g["price"], "needPoint": g["needPoints"], "quantity": q} for line, g, q in checked]}
    for line, g, q in checked:
        g["stock"] -= q
        g["sales"] += q
    used = {line["id"] for line, _, _ in checked}
    account["cart"] = [c for c in account["cart"] if c["id"] not in used]
    account["orders"].append(order)
    return ok({"orderId": str(order_id), "orderSn": order["sn"]}, "订单生成成功")


# ---------------------------------------------------------------- payment

def own_order(req, account):
    order_id = req.get("orderId")
    order = next((o for o in account["orders"] if str(o["id"]) == str(order_id) and not o["deleted"]), None)
    if order is None:
        refuse("订单不存在")
    return order


def points_due(order):
    return order["totalPoint"] - order["pointsPaid"]


def pay_summary(order, account):
    """Points the account can put in now, and the money left (the points it lacks turned into money)."""
    scale = DB["shopPointScale"]
    use = min(account["points"], points_due(order))
    money = order["amount"] - order["amountPaid"] + (points_due(order) - use) * scale
    return use, round(money, 2)


def record_points(account, points, memo):
    account["points"] += points
    account["pointRecords"].insert(0, {"points": points, "memo": memo, "createDate": now_text()})


def payable(order):
    if order["orderStatus"] in ("cancelled", "completed") or order["paymentStatus"] == "paid":
        refuse("该订单无需支付")


@route("/truck/order/payment.json", auth=False)
def order_payment(req):
    account = shopper(req)
    order = own_order(req, account)
    payable(order)
    use, money = pay_summary(order, account)
    plugins = DB["shopPaymentPlugins"]
    # The default is the method the account paid with last, else the shop's first.
    default = next((p for p in plugins if p["id"] == account.get("paymentPlugin")), plugins[0])
    return ok({"paymentAmount": money, "pointPayment": use, "pointScale": DB["shopPointScale"],
               "isUseBalance": use > 0, "defaultPaymentPlugin": default, "paymentPlugins": plugins})


def put_points(order, account, points):
    if points > 0:
        order["pointsPaid"] += points
        record_points(account, -points, "积分兑换订单%s" % order["sn"])


@route("/truck/payment/toPay.json", auth=False)
def order_to_pay(req):
    account = shopper(req)
    order = own_order(req, account)
    payable(order)
    use, money = pay_summary(order, account)
    plugin = req.get("paymentPluginId", "")
    sn = "P%d%03d" % (order["id"], len(order["payments"]) + 1)
    reply = {"sn": sn, "paySuccess": False, "reqParams": "", "weChatData": None}
    if str(req.get("useBalance")) != "true":
        # All by points: only when the points cover what is due and no money is left.
        if money <= 0 and use == points_due(order):
            put_points(order, account, use)
            order.update(paymentStatus="paid", orderStatus="confirmed", payTime=now_ms())
            reply["paySuccess"] = True
        return ok(reply, "积分支付成功" if reply["paySuccess"] else "积分不足")
    if plugin not in [p["id"] for p in DB["shopPaymentPlugins"]]:
        refuse("请选择支付方式")
    if plugin == "offlineDirectPlugin" and not (str(req.get("userMobile", "")).strip().isdigit()
                                                and len(str(req.get("userMobile")).strip()) == 11):
        refuse("请输入合法的手机号")
    # The account's points go in at once; the money waits for the payment service (or, offline,
    # for the shop to call the given number).
    put_points(order, account, use)
    account["paymentPlugin"] = plugin
    if order["pointsPaid"] > 0 or order["amountPaid"] > 0:
        order["paymentStatus"] = "partialpayment"
    order["payments"].append({"sn": sn, "plugin": plugin, "amount": money, "status": "wait",
                              "userMobile": req.get("userMobile", "")})
    if plugin == "alipayAppDirectPlugin":
        reply["reqParams"] = ('app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content='
                              + json.dumps({"out_trade_no": sn, "total_amount": "%.2f" % money,
                                            "subject": "积分商城订单" + order["sn"]}, ensure_ascii=False))
    elif plugin == "weixinBigCarPayPlugin":
        reply["weChatData"] = {"appId": "wx0000000000000000", "partnerId": "1900000109", "prepayId": "wx" + sn,
                               "nonceStr": "%016x" % random.getrandbits(64), "timeStamp": int(time.time()),
                               "sign": "%032X" % zlib.crc32(sn.encode())}
    return ok(reply, "提交成功")


# ---------------------------------------------------------------- orders

def order_row(o):
    return {"id": o["id"], "sn": o["sn"], "createDate": o["createDate"], "orderStatus": o["orderStatus"],
            "paymentStatus": o["paymentStatus"], "shippingStatus": o["shippingStatus"],
            "quantity": sum(i["quantity"] for i in o["items"]), "totalPoint": o["totalPoint"], "amount": o["amount"],
            "freight": o["freight"],
            "itemsList": [{k: i[k] for k in ("id", "needPoint", "price", "image", "quantity", "fullName")} for i in o["items"]]}


@route("/truck/order/list.json", auth=False)
def order_list(req):
    account = shopper(req)
    orders = [o for o in account["orders"] if not o["deleted"]
              and all(not req.get(k) or o[k] == req.get(k) for k in ("orderStatus", "paymentStatus", "shippingStatus"))]
    orders.sort(key=lambda o: -o["createDate"])
    rows, page_number, total_pages = paged(orders, req, ORDER_PAGE_SIZE)
    return ok({"orderInfo": [order_row(o) for o in rows], "total": len(orders), "pageNumber": page_number,
               "pageSize": ORDER_PAGE_SIZE, "totalPages": total_pages})


@route("/truck/order/detail.json", auth=False)
def order_detail(req):
    account = shopper(req)
    o = own_order(req, account)
    scale = DB["shopPointScale"]
    return ok({"id": o["id"], "sn": o["sn"], "orderStatus": o["orderStatus"], "paymentStatus": o["paymentStatus"],
               "shippingStatus": o["shippingStatus"], "receiver": o["receiver"],
               "items": [{k: i[k] for k in ("id", "needPoint", "image", "quantity", "fullName", "price")} for i in o["items"]],
               "totalCount": sum(i["quantity"] for i in o["items"]), "quantity": sum(i["quantity"] for i in o["items"]),
               "totalPrice": o["amount"], "amount": o["amount"], "freight": o["freight"],
               "totalPaid": o["amountPaid"], "amountPaid": o["amountPaid"],
               "amountPayable": round(o["amount"] - o["amountPaid"], 2),
               "pointUsed": o["pointsPaid"], "pointPaid": round(o["pointsPaid"] * scale, 2),
               "shippingMethodName": o["shippingMethodName"], "createDate": o["createDate"], "payTime": o["payTime"],
               "updateDate": o["updateDate"], "memo": o["memo"], "invoiceTitle": o["invoiceTitle"],
               "tel": req.account["customerServiceTel"]})


@route("/truck/order/cancel.json", auth=False)
def order_cancel(req):
    account = shopper(req)
    o = own_order(req, account)
    if o["orderStatus"] in ("cancelled", "completed") or o["paymentStatus"] == "paid" \
            or o["shippingStatus"] != "unshipped":
        refuse("该订单不能取消")
    if o["pointsPaid"] > 0:
        record_points(account, o["pointsPaid"], "取消订单%s退回积分" % o["sn"])
    for item in o["items"]:
        g = goods_by_id(item["productId"])
        g["stock"] += item["quantity"]
        g["sales"] -= item["quantity"]
    o.update(orderStatus="cancelled", updateDate=now_ms())
    return ok({"sn": o["sn"]}, "取消订单完成")


@route("/truck/order/delete.json", auth=False)
def order_delete(req):
    account = shopper(req)
    o = own_order(req, account)
    if o["orderStatus"] not in ("cancelled", "completed"):
        refuse("只能删除已取消或已完成的订单")
    o["deleted"] = True
    return ok(None, "删除订单完成")


@route("/truck/order/receiveConfirm.json", auth=False)
def order_receive(req):
    account = shopper(req)
    o = own_order(req, account)
    if o["shippingStatus"] != "shipped" or o["orderStatus"] in ("cancelled", "completed"):
        refuse("该订单尚未发货")
    o.update(orderStatus="completed", updateDate=now_ms())
    return ok({"sn": o["sn"]}, "确认收货成功")


# ---------------------------------------------------------------- points

@route("/web/accountPoint/myPoint", auth=False)
def my_points(req):
    account = shopper(req)
    records = account["pointRecords"]
    paid = [o for o in account["orders"] if o["pointsPaid"] > 0 or o["amountPaid"] > 0]
    # As MyPointActivity reads them: points the cumulative total (累计积分), totalPoints what can be spent (可用积分).
    return ok({"points": sum(r["points"] for r in records if r["points"] > 0), "totalPoints": account["points"],
               "payPoints": -sum(r["points"] for r in records if r["points"] < 0),
               "payAmount": round(sum(o["amountPaid"] for o in paid), 2)})


@route("/web/recordPoint/pointRecords", auth=False)
def point_records(req):
    account = shopper(req)
    rows, page_number, total_pages = paged(account["pointRecords"], req, RECORD_PAGE_SIZE)
    return ok({"list": rows, "total": len(account["pointRecords"]), "pageNumber": page_number,
               "pageSize": RECORD_PAGE_SIZE, "totalPages": total_pages})


@route("/web/recordPoint/exchangePointRecords", auth=False)
def exchange_records(req):
    """Orders paid (wholly or in part) with points, newest first."""
    account = shopper(req)
    paid = sorted([o for o in account["orders"] if o["pointsPaid"] > 0], key=lambda o: -o["createDate"])
    rows, page_number, total_pages = paged(paid, req, RECORD_PAGE_SIZE)
    return ok({"list": [{"points": str(o["pointsPaid"]), "memo": "兑换" + "、".join(i["fullName"] for i in o["items"]),
                         "payAmount": o["amountPaid"],
                         "createDate": datetime.fromtimestamp(o["createDate"] / 1000).strftime("%Y-%m-%d %H:%M:%S")}
                        for o in rows],
               "total": len(paid), "pageNumber": page_number, "pageSize": RECORD_PAGE_SIZE, "totalPages": total_pages})


# ---------------------------------------------------------------- the shop's back office (tests)

@route("/standin/shop/ship", auth=False)
def back_office_ship(req):
    """The shop ships a paid order (the app has no screen for it)."""
    for account in DB["shopAccounts"].values():
        for o in account["orders"]:
            if str(o["id"]) == str(req.get("orderId")):
                if o["paymentStatus"] != "paid" or o["orderStatus"] != "confirmed":
                    refuse("订单未付款或未确认")
                o["shippingStatus"] = "shipped"
                return ok({"sn": o["sn"]}, "已发货")
    refuse("订单不存在")


@route("/standin/shop/account", auth=False)
def back_office_account(req):
    """What the stand-in holds for one account: points, cart lines and orders."""
    account = DB["shopAccounts"].get(str(req.get("phone")))
    if account is None:
        refuse("账号不存在")
    return ok(account)
