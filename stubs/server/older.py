"""Stand-in for the backend calls of the older version's screens (the older home activity.MainActivity
and the screens only it opens, or that nothing opens) that no other area module answers: the older
version check, log-out and the default delivery address of the CKJ purchase.

Data: the app builds (appVersions) and store addresses of my-store's seed.
"""
import mystore
import sales2
from core import DB, ack, route


def version_key(name):
    return tuple(int(part) if part.isdigit() else 0 for part in str(name).split("."))


@route("/web/version/check")
def version_check(req):
    """The newest build of the app type if its name is newer than the caller's, else an empty path."""
    builds = [v for v in DB["appVersions"] if v["typeId"] == str(req.get("typeId"))]
    newest = max(builds, key=lambda v: v["versionCode"], default=None)
    if newest is None or version_key(newest["versionName"]) <= version_key(req.get("versionNum", "0")):
        return ack({"versionName": req.get("versionNum"), "versionDownloadPath": ""})
    return ack({"versionName": newest["versionName"],
                "versionDownloadPath": mystore.DOWNLOAD_URL % newest["versionCode"]})


@route("/web/auth/login/logout")
def logout(req):
    DB["tokens"].pop(req.get("token"), None)
    return ack(None, "已退出登录")


@route("/web/storeAddress/searchDefault")
def address_search_default(req):
    return sales2.address_default(req)
