"""Stand-in for the store backend behind tab 3 (my store) of the app: the store profile update, the
sub-accounts, the delivery addresses (regions from the app's own area.json, the same region table),
the version check with its package download, the about page, the store's service page and the image
server that store logos and account photos are read from.

Data (seed/mystore.json): storeAddresses (status "2" default, "1" plain, "0" deleted), platformUsers
(phones that hold an account of another system of the platform), appVersions (published builds of
the store app, typeId "3"), images (name -> base64). The store profile is the store's record in
homeStores (seed/sales1.json, read by web/auth/indexData) and its name/address in stores.
"""
import base64
import io
import json
import os
import zipfile

from core import DB, ack, nack, route

HERE = os.path.dirname(os.path.abspath(__file__))
AREA_FILE = os.path.join(HERE, "..", "..", "src", "main", "assets", "area.json")
DOWNLOAD_URL = "https://shop.backend.example/web/upversion/download?versionCode=%d"
REGIONS = {}


def store_id(req):
    return str(req.account["storeId"])


def save_image(data64, prefix):
    """Stores a base64 image from the app and returns its name (the path under imagePath)."""
    try:
        raw = base64.b64decode(data64)
    except ValueError:
        nack("图片格式错误")
    name = "%s-%d.png" % (prefix, len(DB["images"]) + 1)
    DB["images"][name] = base64.b64encode(raw).decode()
    return name


@route("/standin/image", auth=False)
def image(req):
    stored = DB["images"].get(req.require("name", "name"))
    if stored is None:
        nack("图片不存在")
    return base64.b64decode(stored)


# ---------------------------------------------------------------- store profile

@route("/web/auth/updateStoreData")
def update_store(req):
    sid = store_id(req)
    if str(req.get("storeId", sid)) != sid:
        nack("无权修改该门店信息")
    address = (req.get("storeAddress") or "").strip()
    supplement = (req.get("storeAddressSupplement") or "").strip()
    if not address + supplement:
        nack("地址不能为空")
    desc = req.get("desc") or ""
    if len(desc) > 500:
        nack("门店介绍最多500字")
    try:
        latitude, longitude = float(req.get("latitude")), float(req.get("longitude"))
    except (TypeError, ValueError):
        nack("请先定位门店地址")
    home = DB["homeStores"].setdefault(sid, {})
    DB["stores"].setdefault(sid, {})["address"] = address
    home.update(storeAddressSupplement=supplement, desc=desc, latitude="%.6f" % latitude,
                longitude="%.6f" % longitude)
    if req.get("images"):
        home["storeLogo"] = save_image(req.get("images"), "logo-" + sid)
    return ack(None, "修改成功")


# ---------------------------------------------------------------- sub-accounts

def sub_accounts(req):
    sid = store_id(req)
    return [a for a in DB["accounts"] if a["storeId"] == sid and not a["bossFlag"]]


@route("/web/childAccount/search")
def child_search(req):
    name = req.get("name", "")
    rows = [{"userId": a["userId"], "path": a.get("path", ""), "name": a["name"], "loginId": a["loginId"],
             "status": a.get("status", "1")} for a in sub_accounts(req) if name in a["name"]]
    return ack({"list": rows})


@route("/web/childAccount/existLoginId")
def child_exists(req):
    login_id = req.require("loginId", "请输入手机号")
    if any(a["loginId"] == login_id for a in DB["accounts"]):
        nack("该手机号已是门店账号")
    if login_id in DB["platformUsers"]:
        return ack(None, "该手机号已有示例平台账号")
    return ack(None, "success")


@route("/web/childAccount/save")
def child_save(req):
    login_id = req.require("loginId", "请输入手机号")
    name = req.require("name", "请输入姓名")
    if any(a["loginId"] == login_id for a in DB["accounts"]):
        nack("该手机号已是门店账号")
    boss = req.account
    account = {"loginId": login_id, "password": DB["platformUsers"].get(login_id, {}).get("password"),
               "userId": max(a["userId"] for a in DB["accounts"]) + 1, "storeId": boss["storeId"],
               "name": name, "bossFlag": False, "servicePoint": False, "storeType": boss["storeType"],
               "customerServiceTel": boss["customerServiceTel"], "status": "1", "path": ""}
    if req.get("path"):
        account["path"] = save_image(req.get("path"), "child-%d" % account["userId"])
    DB["accounts"].append(account)
    return ack(None, "子账号添加成功")


@route("/web/childAccount/userInfoDel")
def child_delete(req):
    user_id = str(req.require("userId", "请选择子账号"))
    account = next((a for a in sub_accounts(req) if str(a["userId"]) == user_id), None)
    if account is None:
        nack("子账号不存在")
    DB["accounts"].remove(account)
    for token in [t for t, who in DB["tokens"].items() if who == account["loginId"]]:
        del DB["tokens"][token]
    return ack(None, "删除成功")


# ---------------------------------------------------------------- delivery addresses

def regions():
    """areaId of a district -> (province, city, district), from the region table."""
    if not REGIONS:
        with open(AREA_FILE, encoding="utf-8") as f:
            for p in json.load(f)["childs"]:
                for c in p.get("childs") or []:
                    for x in c.get("childs") or []:
                        REGIONS[str(x["areaId"])] = (p["name"], c["name"], x["name"])
    return REGIONS


def shown_address(a):
    province, city, district = regions().get(a["areaId"], ("", "", ""))
    return dict(a, province=province, city=city, district=district)


def store_addresses(req):
    sid = store_id(req)
    return [a for a in DB["storeAddresses"] if a["storeId"] == sid and a["status"] != "0"]


def own_address(req):
    address_id = str(req.require("addressId", "请选择地址"))
    found = next((a for a in store_addresses(req) if str(a["addressId"]) == address_id), None)
    if found is None:
        nack("地址不存在")
    return found


@route("/web/storeAddress/searchAddress")
def address_list(req):
    return ack([{k: v for k, v in shown_address(a).items() if k != "storeId"} for a in store_addresses(req)])


@route("/web/storeAddress/delete")
def address_status(req):
    """Sets an address's status: "2" default (only while the store has no other default), "1" plain,
    "0" deleted."""
    address = own_address(req)
    status = str(req.require("status", "status"))
    if status not in ("0", "1", "2"):
        nack("状态错误")
    if status == "2" and any(a["status"] == "2" and a is not address for a in store_addresses(req)):
        nack("请先取消原默认地址")
    address["status"] = status
    return ack(None, "删除成功" if status == "0" else "设置成功")


@route("/web/storeAddress/saveOrModify")
def address_save(req):
    contact = req.require("addressContact", "请先输入收货人姓名")
    phone = req.require("addressPhone", "请先输入联系电话")
    detail = req.require("address", "请先输入详细地址")
    area_id = str(req.require("areaId", "请先选择所在省市县"))
    if area_id not in regions():
        nack("请先选择所在省市县")
    if str(req.get("addressId", "0")) in ("", "0"):
        address = {"addressId": max([a["addressId"] for a in DB["storeAddresses"]] or [0]) + 1,
                   "storeId": store_id(req), "status": str(req.get("status", "1"))}
        DB["storeAddresses"].append(address)
    else:
        address = own_address(req)
        address["status"] = str(req.get("status", address["status"]))
    address.update(addressContact=contact, addressPhone=phone, address=detail, areaId=area_id)
    return ack(None, "保存成功")


# ---------------------------------------------------------------- version check, download

def newer_versions(type_id, version_code):
    return [v for v in DB["appVersions"] if v["typeId"] == str(type_id) and v["versionCode"] > version_code]


@route("/web/upversion/check")
def version_check(req):
    """The newest build if it is newer than the caller's versionCode (no data when there is none);
    the update is mandatory when any build newer than the caller's is."""
    try:
        code = int(req.get("versionCode") or req.headers.get("versionCode") or 0)
    except ValueError:
        nack("版本号错误")
    newer = newer_versions(req.get("typeId", "3"), code)
    if not newer:
        return ack(None, "已是最新版本")
    latest = max(newer, key=lambda v: v["versionCode"])
    return ack({"versionName": latest["versionName"], "desc": latest["desc"],
                "mandatoryUpdate": 1 if any(v["mandatoryUpdate"] for v in newer) else 0,
                "url": DOWNLOAD_URL % latest["versionCode"]}, "发现新版本")


@route("/web/upversion/download", auth=False)
def version_download(req):
    """The build's package: a zip naming the build (there is no real signed package here)."""
    code = int(req.require("versionCode", "versionCode"))
    build = next((v for v in DB["appVersions"] if v["versionCode"] == code), None)
    if build is None:
        nack("安装包不存在")
    out = io.BytesIO()
    with zipfile.ZipFile(out, "w") as z:
        z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nVersion-Code: %d\nVersion-Name: %s\n"
                   % (code, build["versionName"]))
        z.writestr("assets/release-notes.txt", build["desc"])
    return out.getvalue()


# ---------------------------------------------------------------- pages

def page(title, body):
    return "<html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h3>%s</h3>%s</body></html>" % (
        title, title, body)


@route("/web/about/index", auth=False)
def about(req):
    latest = max(DB["appVersions"], key=lambda v: v["versionCode"])
    return page("关于我们", "<p>门店管理 App：销售、积分商城、流动服务与门店管理。</p><p>最新版本 %s</p>"
                % latest["versionName"])


@route("/web/platform/index", auth=False)
def service_platform(req):
    sid = str(req.require("storeId", "storeId"))
    store, home = DB["stores"].get(sid), DB["homeStores"].get(sid, {})
    if store is None:
        nack("门店不存在")
    return page("服务平台", "<p>%s</p><p>供应商：%s %s</p><p>平台客服：%s</p>" % (
        store["storeName"], home.get("supplierName", ""), home.get("supplierConcat", ""),
        home.get("platformServicePhone", "")))
