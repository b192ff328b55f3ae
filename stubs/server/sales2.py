"""Stand-in for the store backend behind tab 0 (sales) of the app, part 2: receipts (the dealers'
shipments to a store, with direct storage and their barcodes), purchase orders, the goods catalogue,
sale orders (check of the tyres sold, creation, payment, cancel, attach to a customer), customers
(debt, repayment), car brands/models, and the income and expense records.

Data (seed/sales2.json): goods (catalogue by productId: type 1 tyre, 2 service; prices in fen),
moreShipments (receipts of store 2001, joined at start to sales1's inboundShipments; barcodes are
made from storageId + item + number; "scanned" of them are already in sales1's inboundScans),
receiptInfo (shipment code, purchase order and source of sales1's shipments), purchases,
saleOrders (barcodes sold, services), customers (debt in fen, records), customerCars, carBrands,
incomes (kind total|real|outcome|red, month relative to now, day of month). A sale order paid at the
till gets its payDate (sales1's home figures count it) and adds a "total" income.
Shared with other areas: sales1's look-up /web/saleOrder/findBarcodeInfo is extended here (a sale
scan sends "barcode", not "tyreCode", and needs the product's name); the purchase orders' default
address (/web/storeAddress/defaultAddress) is read from my-store's addresses.
"""
from datetime import datetime

import core
import mystore
import sales1
from core import DB, ack, nack, route
from sales1 import as_list, find_tyre, now, page, store_id, tyre_code

SALE_STATUS_CANCELLED = "104"


def join_data():
    """Puts this area's receipts among the shipments sales1 scans in, and its tyres among its products."""
    for shipment in DB["moreShipments"]:
        for n, item in enumerate(shipment["items"]):
            item["barcodes"] = ["ZC%d%02d%02d" % (shipment["storageId"], n, i + 1) for i in range(item.pop("count"))]
        for code in [b for item in shipment["items"] for b in item["barcodes"]][:shipment.pop("scanned")]:
            DB["inboundScans"][code] = {"storeId": shipment["storeId"], "date": shipment["createDate"]}
        DB["inboundShipments"].append(shipment)
    for pid, product in DB["goods"].items():
        if product["type"] == 1 and pid not in DB["tyreProducts"]:
            DB["tyreProducts"][pid] = {"name": product["fullName"], "rebate": product["rebate"]}


core.AFTER_LOAD.append(join_data)


def num(value, default=0):
    try:
        return int(float(value))
    except (TypeError, ValueError):
        return default


def product(pid):
    return DB["goods"].get(str(pid))


# ---------------------------------------------------------------- receipts (storeStorage)

def receipt(shipment):
    info = dict(DB["receiptInfo"].get(str(shipment["storageId"]), {}))
    info.update({k: v for k, v in shipment.items() if k not in ("items", "storeId")})
    return info


def receipt_state(shipment):
    codes = [b for item in shipment["items"] for b in item["barcodes"]]
    scanned = sum(1 for b in codes if b in DB["inboundScans"])
    if shipment.get("deleted"):
        return 2, "已删除", scanned, len(codes)
    if scanned == len(codes):
        return 3, "已扫码入库", scanned, len(codes)
    return (1, "已收货", scanned, len(codes)) if scanned else (0, "待收货", scanned, len(codes))


def receipt_products(shipment, activity):
    rows = []
    for item in shipment["items"]:
        goods = product(item["productId"])
        price = goods["price"] * 9 // 10 if activity else goods["price"]
        rows.append({"image": goods["image"], "fullName": goods["fullName"], "price": price,
                     "snNum": sum(1 for b in item["barcodes"] if b in DB["inboundScans"]),
                     "shipmentNum": len(item["barcodes"]), "source": receipt(shipment).get("source", "normal")})
    return rows


def receipt_row(shipment):
    info = receipt(shipment)
    key, status, scanned, total = receipt_state(shipment)
    products = receipt_products(shipment, info.get("activityCode"))
    return {"storageId": shipment["storageId"], "shipmentCode": info.get("shipmentCode", "FH%d" % shipment["storageId"]),
            "purchaseId": info.get("purchaseId"), "status": status, "statusKey": key, "scan": key in (0, 1),
            "totalCum": total, "snCount": scanned, "storeId": num(shipment["storeId"]),
            "totalAmount": sum(p["price"] * p["shipmentNum"] for p in products),
            "storageCreateDate": shipment["createDate"], "list": products,
            "activityCode": info.get("activityCode"), "activityName": info.get("activityName"),
            "activityPromotionReduction": info.get("activityPromotionReduction"),
            "activityPromotionHandsel": info.get("activityPromotionHandsel")}


def matches(product_ids, activity_code, req):
    """The brand, size (gg) and activity filters of the receipt and purchase lists."""
    items = [product(pid) for pid in product_ids]
    if req.get("brandId") and not any(str(p.get("brandId")) == str(req.get("brandId")) for p in items):
        return False
    if req.get("gg") and not any(p.get("gg") == req.get("gg") for p in items):
        return False
    return not req.get("activityId") or str(activity_code) == str(req.get("activityId"))


def conditions(groups):
    """brandList, ggList and activityList of what the given (product ids, activity code, name) hold."""
    brands, sizes, activities = {}, {}, {}
    for product_ids, code, name in groups:
        for pid in product_ids:
            goods = product(pid)
            brands[goods["brandId"]] = goods["brandName"]
            sizes[goods["gg"]] = goods["gg"]
        if code:
            activities[code] = name
    as_items = lambda d: [{"id": k, "name": v} for k, v in sorted(d.items())]  # noqa: E731
    return ack({"brandList": as_items(brands), "ggList": as_items(sizes), "activityList": as_items(activities)})


def store_shipments(req):
    return sorted((s for s in DB["inboundShipments"] if s["storeId"] == store_id(req)),
                  key=lambda s: s["createDate"], reverse=True)


def shipment_of(req, storage_id):
    shipment = next((s for s in store_shipments(req) if str(s["storageId"]) == str(storage_id)), None)
    if shipment is None:
        nack("入库单不存在")
    return shipment


@route("/web/storeStorage/searchCondition")
def storage_conditions(req):
    return conditions(([i["productId"] for i in s["items"]], receipt(s).get("activityCode"), receipt(s).get("activityName"))
                      for s in store_shipments(req))


@route("/web/storeStorage/search")
def storage_search(req):
    rows = [s for s in store_shipments(req)
            if matches([i["productId"] for i in s["items"]], receipt(s).get("activityCode"), req)]
    rows, total_pages = page(rows, req)
    return ack({"list": [receipt_row(s) for s in rows], "totalPages": total_pages})


@route("/web/storeStorage/searchDetail")
def storage_detail(req):
    shipment = shipment_of(req, req.require("storageId", "缺少入库单ID"))
    row, address = receipt_row(shipment), store_address(req)
    detail = {k: row[k] for k in ("status", "statusKey", "scan", "totalAmount", "storageCreateDate", "list")}
    detail.update(address, shipmentId=row["shipmentCode"], purchaseId=str(row["purchaseId"]), source=receipt(shipment).get("source"),
                  salesmanCn="周业务", totalPurchaseNum=purchase_count(row["purchaseId"]),
                  totalShipmentNum=row["totalCum"], totalStorageNum=row["snCount"])
    return ack(detail)


@route("/web/storeStorage/updateCompleteStorage")
def storage_complete(req):
    """Direct storage: every tyre of the receipt counts as stored without being scanned."""
    shipment = shipment_of(req, req.require("storageId", "缺少入库单ID"))
    key = receipt_state(shipment)[0]
    if key in (2, 3):
        nack("该入库单已删除或已入库")
    for item in shipment["items"]:
        for code in item["barcodes"]:
            DB["inboundScans"].setdefault(code, {"storeId": shipment["storeId"], "date": now(), "direct": True})
    return {"code": "ACK", "message": "直接入库成功"}


def barcode_row(code):
    return {"tyreCode": tyre_code(code), "barCode": code, "barcodeId": num(code[2:]), "errMsg": None}


def product_barcodes(codes):
    rows = {}
    for code in codes:
        pid = find_tyre(code)["productId"]
        goods = product(pid)
        row = rows.setdefault(pid, {"productId": pid, "image": goods["image"], "fullName": goods["fullName"],
                                    "num": 0, "barcodes": []})
        row["num"] += 1
        row["barcodes"].append(barcode_row(code))
    return list(rows.values())


@route("/web/commonController/barcodes/1")
def storage_barcodes(req):
    shipment = shipment_of(req, req.require("orderId", "缺少单据ID"))
    return ack(product_barcodes(b for item in shipment["items"] for b in item["barcodes"] if b in DB["inboundScans"]))


@route("/web/commonController/barcodes/2")
def sale_barcodes(req):
    return ack(product_barcodes(sale_order(req, req.require("orderId", "缺少订单ID"))["barcodes"]))


# ---------------------------------------------------------------- purchase orders

ADDRESS_FIELDS = ("addressContact", "addressPhone", "province", "city", "district", "address")


def default_address(req):
    """The store's default delivery address (status "2" in my-store's addresses), with its region names."""
    address = next((a for a in mystore.store_addresses(req) if a["status"] == "2"), None)
    return mystore.shown_address(address) if address else None


def store_address(req):
    address = default_address(req) or {}
    return {k: address.get(k, "") for k in ADDRESS_FIELDS}


@route("/web/storeAddress/defaultAddress")
def address_default(req):
    address = default_address(req)
    return ack({k: v for k, v in address.items() if k != "storeId"} if address else None)


def purchase_count(purchase_id):
    purchase = next((p for p in DB["purchases"] if p["purchaseId"] == purchase_id), None)
    return sum(i["num"] for i in purchase["items"]) if purchase else 0


def store_purchases(req):
    return sorted((p for p in DB["purchases"] if p["storeId"] == store_id(req)), key=lambda p: p["createDate"], reverse=True)


def purchase_lines(purchase):
    for item in purchase["items"]:
        goods = product(item["productId"])
        price = item.get("price", goods["price"])
        yield goods, item["num"], price


@route("/web/storePurchase/searchCondition")
def purchase_conditions(req):
    return conditions(([i["productId"] for i in p["items"]], p.get("activityCode"), p.get("activityName"))
                      for p in store_purchases(req))


@route("/web/storePurchase/search")
def purchase_search(req):
    rows = [p for p in store_purchases(req) if matches([i["productId"] for i in p["items"]], p.get("activityCode"), req)]
    rows, total_pages = page(rows, req)
    return ack({"totalPages": total_pages, "list": [{
        "purchaseId": p["purchaseId"], "createDate": p["createDate"], "status": p["status"],
        "totalAmount": sum(n * price for _, n, price in purchase_lines(p)),
        "list": [{"fullName": g["fullName"], "image": g["image"], "num": n, "price": price} for g, n, price in purchase_lines(p)],
        "activityCode": p.get("activityCode"), "activityName": p.get("activityName"),
        "activityPromotionReduction": p.get("activityPromotionReduction"),
        "activityPromotionHandsel": p.get("activityPromotionHandsel")} for p in rows]})


@route("/web/storePurchase/searchDetail")
def purchase_detail(req):
    wanted = str(req.require("purchaseId", "缺少采购单ID"))
    purchase = next((p for p in store_purchases(req) if str(p["purchaseId"]) == wanted), None)
    if purchase is None:
        nack("采购单不存在")
    detail = store_address(req)
    detail.update({k: v for k, v in purchase.get("address", {}).items() if k in detail})
    detail.update(purchaseId=str(purchase["purchaseId"]), purchaseType=purchase["purchaseType"], status=purchase["status"],
                  createDate=purchase["createDate"], totalAmount=sum(n * price for _, n, price in purchase_lines(purchase)),
                  detailList=[{"image": g["image"], "fullName": g["fullName"], "price": price, "num": n}
                              for g, n, price in purchase_lines(purchase)])
    return ack(detail)


@route("/web/storePurchase/savePurchase")
def purchase_save(req):
    lines = as_list(req.get("list"))
    if not lines:
        nack("请选择要订购的商品")
    address_id = num(req.get("addressId"))
    address = next((mystore.shown_address(a) for a in mystore.store_addresses(req) if a["addressId"] == address_id), None)
    if address is None:
        nack("收货地址不存在")
    items = []
    for line in lines:
        goods = product(line.get("goodId"))
        if goods is None or goods["type"] != 1 or num(line.get("num")) <= 0:
            nack("商品不存在或数量有误")
        items.append({"productId": num(line["goodId"]), "num": num(line["num"]), "price": goods["price"]})
    if num(req.get("totalNum")) != sum(i["num"] for i in items) or \
            num(req.get("totalAmount")) != sum(i["num"] * i["price"] for i in items):
        nack("订单金额或数量有误，请重新下单")
    purchase_id = max(p["purchaseId"] for p in DB["purchases"]) + 1
    DB["purchases"].append({"purchaseId": purchase_id, "storeId": store_id(req), "createDate": now(), "status": "待审核",
                            "purchaseType": "普通订单", "addressId": address_id, "items": items,
                            "address": {k: address.get(k, "") for k in ADDRESS_FIELDS}})
    return ack(str(purchase_id), "下单成功")


# ---------------------------------------------------------------- goods catalogue

@route("/web/commonController/product/searchList")
def product_search(req):
    kind, text = num(req.get("type"), 1), str(req.get("searchText") or "").strip()
    rows = [dict(g, productId=num(pid)) for pid, g in sorted(DB["goods"].items())
            if g["type"] == kind and text.lower() in g["fullName"].lower()]
    rows, total_pages = page(rows, req)
    return ack({"totalPages": total_pages, "list": [{k: r[k] for k in (
        "productId", "type", "fullName", "name", "price", "image", "recommend", "stocks", "sales", "unitName")} for r in rows]})


@route("/web/commonController/product/view")
def product_view(req):
    goods = product(req.require("productId", "缺少商品ID"))
    if goods is None:
        nack("商品不存在")
    return ack({"images": goods["images"], "fullName": goods["fullName"], "brandName": goods.get("brandName"),
                "specification": goods.get("gg"), "figure": goods.get("figure"), "figuredeep": goods.get("figuredeep"),
                "tirerim": goods.get("tirerim"), "load": goods.get("load"), "speed": goods.get("speed")})


# ---------------------------------------------------------------- selling tyres: checks

def sold_codes():
    return {code for order in DB["saleOrders"] if order["status"] != SALE_STATUS_CANCELLED for code in order["barcodes"]}


def sale_problem(sid, code):
    """None when the tyre with this barcode may be sold by store sid, else the reason."""
    tyre = find_tyre(code)
    if tyre is None or tyre["barcode"] != code:
        return "条码%s不存在" % code
    scan = DB["inboundScans"].get(code)
    if scan is None or scan["storeId"] != sid:
        return "条码%s未在本门店入库" % code
    if code in sold_codes():
        return "条码%s已售出" % code
    return None


_find_by_tyre_code = core.ROUTES["/web/saleOrder/findBarcodeInfo"][0]


@route("/web/saleOrder/findBarcodeInfo")
def find_barcode_info(req):
    """sales1's look-up by tyre number, also by barcode (the sale scan sends "barcode"), with the product."""
    if req.get("tyreCode") is None and req.get("barcode") is not None:
        req.params["tyreCode"] = req.get("barcode")
    reply = _find_by_tyre_code(req)
    goods = product(reply["data"]["productId"])
    reply["data"].update(fullName=goods["fullName"], name=goods["name"], image=goods["image"],
                         barcodeId=num(reply["data"]["barcode"][2:]))
    return reply


@route("/web/commonController/product/scanOrderBarcode")
def scan_order_barcode(req):
    code = str(req.require("barcode", "请扫描条码"))
    problem = sale_problem(store_id(req), code)
    if problem:
        nack(problem)
    tyre = find_tyre(code)
    return ack({"barcode": code, "barcodeId": num(code[2:]), "productId": tyre["productId"], "tyreCode": tyre_code(code),
                "storageId": tyre["storageId"], "state": "2", "barcodeType": 0})


def services_of(value):
    rows = []
    for service in as_list(value):
        if not isinstance(service, dict) or product(service.get("id")) is None or product(service["id"])["type"] != 2:
            nack("服务项目有误：%s" % service)
        if num(service.get("num")) <= 0:
            nack("服务数量有误")
        rows.append({"id": num(service["id"]), "num": num(service["num"])})
    return rows


@route("/web/commonController/checkBarcode/2")
def check_barcode_out(req):
    sid, valid, invalid = store_id(req), [], []
    codes = [str(c) for c in as_list(req.get("barOrders"))]
    for code in codes:
        problem = sale_problem(sid, code)
        if problem is None and code not in valid:
            valid.append(code)
        elif problem is not None:
            error_id = str(len(DB["saleCheckErrors"]) + 1)
            DB["saleCheckErrors"][error_id] = {"storeId": sid, "barcode": code, "errorMsg": problem}
            invalid.append({"errorId": error_id, "barcode": code, "isLocationErr": 1, "errorMsg": problem})
    services = services_of(req.get("services"))
    products = product_barcodes(valid) + [{"productId": s["id"], "image": product(s["id"])["image"],
                                           "fullName": product(s["id"])["fullName"], "num": s["num"], "barcodes": None}
                                          for s in services]
    err = "<br/>".join(i["errorMsg"] for i in invalid)
    if invalid:
        err = "以下%d条轮胎不能销售：<br/>%s" % (len(invalid), err)
    return ack({"validBarcode": valid, "invalidBarcode": invalid, "errMsg": err,
                "productBarcodes": products if str(req.get("showProduct")).lower() == "true" else None})


# ---------------------------------------------------------------- sale orders

def store_orders(req):
    return sorted((o for o in DB["saleOrders"] if o["storeId"] == store_id(req) and o["status"] != SALE_STATUS_CANCELLED),
                  key=lambda o: o["createDate"], reverse=True)


def sale_order(req, order_id):
    order = next((o for o in store_orders(req) if str(o["orderId"]) == str(order_id)), None)
    if order is None:
        nack("订单不存在")
    return order


def order_row(order):
    details = [{"productType": "1", "image": p["image"], "fullName": p["fullName"], "num": p["num"]}
               for p in product_barcodes(order["barcodes"])]
    details += [{"productType": "2", "image": product(s["id"])["image"], "fullName": product(s["id"])["fullName"],
                 "num": s["num"]} for s in order["services"]]
    row = {k: order.get(k) for k in ("orderId", "status", "brandLogo", "brandName", "modelName", "carLicense", "totalAmount",
                                     "custPhone", "createDate", "storeCustomInfo", "evaluateContent")}
    row.update(listDetail=details, list=details)
    return row


@route("/web/saleOrder/search")
def sale_search(req):
    rows, total_pages = page(store_orders(req), req)
    return ack({"totalPages": total_pages, "list": [order_row(o) for o in rows]})


@route("/web/saleOrder/detail")
def sale_detail(req):
    return ack(order_row(sale_order(req, req.require("orderId", "缺少订单ID"))))


@route("/web/saleOrder/paymentStatus")
def sale_paid(req):
    order = sale_order(req, req.require("orderId", "缺少订单ID"))
    if order["status"] != "101":
        nack("该订单不是待付款订单")
    order.update(status="103", payDate=now())
    DB["incomes"].append({"storeId": order["storeId"], "kind": "total", "month": 0, "day": datetime.now().day,
                          "money": order["totalAmount"], "orderType": "sale", "orderTypeCn": "销售订单",
                          "imagePath": "income/sale.png"})
    return ack(None, "收款成功")


@route("/web/saleOrder/cancelOrder")
def sale_cancel(req):
    order = sale_order(req, req.require("orderId", "缺少订单ID"))
    if order["status"] not in ("100", "101"):
        nack("该订单不能取消")
    order["status"] = SALE_STATUS_CANCELLED
    return ack(None, "订单已取消")


@route("/web/saleOrder/create/new")
def sale_create(req):
    sid = store_id(req)
    codes = [str(c) for c in as_list(req.get("barOrders"))]
    services = services_of(req.get("services"))
    if not codes and not services:
        nack("请添加轮胎或服务")
    for code in codes:
        problem = sale_problem(sid, code)
        if problem:
            nack(problem)
    amount = num(req.get("totalAmount"))
    if amount <= 0 or amount > 9999999:
        nack("订单金额有误")
    order_id = max(o["orderId"] for o in DB["saleOrders"]) + 1
    order = {"orderId": order_id, "storeId": sid, "status": "100", "createDate": now(), "barcodes": codes,
             "services": services, "totalAmount": amount, "custPhone": str(req.get("loginId") or ""),
             "storeCustomInfo": "", "evaluateContent": ""}
    if req.get("loginId"):
        car_id = num(req.get("custCarId"))
        car = next((c for c in DB["customerCars"] if c["custCarId"] == car_id), None) if car_id else None
        if car is None and (req.get("brandId") or req.get("carLicense")):
            car = {"custId": num(req.get("custId")), "custCarId": max(c["custCarId"] for c in DB["customerCars"]) + 1,
                   "loginId": str(req.get("loginId")), "brandId": num(req.get("brandId")),
                   "brandName": req.get("brandName"), "modelId": num(req.get("modelId")),
                   "modelName": req.get("modelName"), "carLicense": req.get("carLicense")}
            DB["customerCars"].append(car)
        if car is not None:
            order.update({k: car[k] for k in ("brandId", "brandName", "modelId", "modelName", "carLicense")},
                         brandLogo="car/%s.png" % car["brandId"])
    DB["saleOrders"].append(order)
    return ack({"orderId": order_id, "status": order["status"]}, "下单成功")


@route("/web/saleOrder/getCustCarInfo")
def customer_car(req):
    login_id = str(req.require("loginId", "请输入手机号"))
    car = next((c for c in reversed(DB["customerCars"]) if c["loginId"] == login_id), None)
    if car is None:
        return ack({"custId": 0, "custCarId": 0, "loginId": login_id})
    return ack(dict(car))


@route("/web/saleOrder/getBrandInfo", auth=False)
def car_brands(req):
    return ack([{"brandId": b["brandId"], "brandName": b["brandName"]} for b in DB["carBrands"]])


@route("/web/saleOrder/getModelInfo", auth=False)
def car_models(req):
    brand = next((b for b in DB["carBrands"] if b["brandId"] == num(req.require("brandId", "请选择品牌"))), None)
    if brand is None:
        nack("品牌不存在")
    rows, total_pages = page([{"modelId": m, "modelName": n} for m, n in brand["models"]], req)
    return ack({"totalPages": total_pages, "list": rows})


# ---------------------------------------------------------------- customers

def store_customers(req):
    return [c for c in DB["customers"] if c["storeId"] == store_id(req) and not c.get("deleted")]


def customer_of(req, customer_id):
    customer = next((c for c in store_customers(req) if str(c["id"]) == str(customer_id)), None)
    if customer is None:
        nack("客户不存在")
    return customer


def customer_row(c):
    return {k: c[k] for k in ("id", "firstName", "name", "phone", "sex", "debt", "debtPeriod")}


@route("/web/storeCustom/search")
def customer_search(req):
    text = str(req.get("name") or "").strip()
    return ack({"list": [customer_row(c) for c in store_customers(req) if text in c["name"] or text in str(c["phone"])]})


@route("/web/storeCustom/viewDetail")
def customer_detail(req):
    customer = customer_of(req, req.require("id", "缺少客户ID"))
    return ack(dict(customer_row(customer), list=sorted(customer["list"], key=lambda r: r["createDate"], reverse=True)))


@route("/web/storeCustom/save")
def customer_save(req):
    name, first = str(req.require("name", "请输入客户姓名")).strip(), str(req.require("firstName", "请输入姓氏")).strip()
    phone = str(req.require("phone", "请输入手机号"))
    if len(phone) != 11 or not phone.isdigit():
        nack("手机号格式不正确")
    if num(req.get("debtPeriod")) not in (7, 15, 30):
        nack("账期只能是7、15或30天")
    same = next((c for c in store_customers(req) if str(c["phone"]) == phone and str(c["id"]) != str(req.get("id"))), None)
    if same is not None:
        nack("该手机号的客户已存在")
    fields = {"firstName": first, "name": name, "phone": int(phone), "sex": "1" if str(req.get("sex")) == "1" else "0",
              "debtPeriod": num(req.get("debtPeriod"))}
    if req.get("id"):
        customer_of(req, req.get("id")).update(fields)
        return ack(None, "修改成功")
    debt = num(req.get("debt"))
    if debt < 0:
        nack("欠款金额有误")
    customer = dict(fields, id=max(c["id"] for c in DB["customers"]) + 1, storeId=store_id(req), debt=debt,
                    list=[{"type": "0", "money": debt, "createDate": now()}])
    DB["customers"].append(customer)
    return ack(str(customer["id"]), "保存成功")


@route("/web/storeCustom/delete")
def customer_delete(req):
    customer_of(req, req.require("id", "缺少客户ID"))["deleted"] = True
    return ack(None, "删除成功")


@route("/web/storeCustom/updateArrears")
def customer_attach(req):
    """Attaches a sale order to a customer: the amount becomes the customer's debt, the order is settled."""
    customer = customer_of(req, req.require("id", "请选择客户"))
    order = sale_order(req, req.require("orderId", "缺少订单ID"))
    amount = num(req.get("debt"))
    if order["status"] != "101":
        nack("该订单不能挂靠")
    if amount <= 0 or amount > order["totalAmount"]:
        nack("挂靠金额不能大于订单金额")
    customer["debt"] += amount
    customer["list"].append({"type": "1", "money": amount, "createDate": now()})
    order.update(status="103", storeCustomInfo="%s %s" % (customer["name"], customer["phone"]))
    return ack(None, "挂靠成功")


@route("/web/storeCustom/updateRepayment")
def customer_repay(req):
    customer = customer_of(req, req.require("id", "请选择客户"))
    amount = num(req.get("debt"))
    if amount <= 0 or amount > customer["debt"]:
        nack("回款金额不能大于欠款金额")
    customer["debt"] -= amount
    customer["list"].append({"type": "2", "money": amount, "createDate": now()})
    return ack(None, "回款成功")


# ---------------------------------------------------------------- income and expense

def month_of(offset):
    today = datetime.now()
    months = today.year * 12 + today.month - 1 + offset
    return "%04d-%02d" % (months // 12, months % 12 + 1)


def income_reply(req, kind):
    month = str(req.require("date", "请选择月份"))
    rows = [r for r in DB["incomes"] if r["storeId"] == store_id(req) and r["kind"] == kind and month_of(r["month"]) == month]
    rows.sort(key=lambda r: r["day"], reverse=True)
    return ack({"countMoney": sum(r["money"] for r in rows), "countNumber": len(rows), "list": [
        {"date": "%s-%02d" % (month[5:], r["day"]), "orderType": r["orderType"], "orderTypeCn": r["orderTypeCn"],
         "imagePath": r["imagePath"], "money": r["money"]} for r in rows]})


@route("/web/income/totalData")
def income_total(req):
    return income_reply(req, "total")


@route("/web/income/realData")
def income_real(req):
    return income_reply(req, "real")


@route("/web/income/outcomeData")
def income_out(req):
    return income_reply(req, "outcome")


@route("/web/income/redData")
def income_red(req):
    return income_reply(req, "red")


DB.setdefault("saleCheckErrors", {})
assert sales1 and mystore  # sales1's look-up is extended here and my-store's addresses read
