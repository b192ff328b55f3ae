"""Stand-in for the backend calls of the older version's screens (the older home activity.MainActivity
and the screens only it opens, or nothing opens) that no other area module answers: the older
version check, log-out and the default delivery address.

Data (seed/older.json): olderVersions (the published builds per app type).
"""
from core import DB, ack, route


def version_key(name):
    return tuple(int(part) if part.isdigit() else 0 for part in str(name).split("."))


@route("/web/version/check")
def version_check(req):
    """The newest build of the app type if it is newer than the caller's, else an empty path."""
    builds = [v for v in DB["olderVersions"] if v["typeId"] == str(req.get("typeId"))]
    newest = max(builds, key=lambda v: version_key(v["versionName"]), default=None)
    if newest is None or version_key(newest["versionName"]) <= version_key(req.get("versionNum", "0")):
        return ack({"versionName": req.get("versionNum"), "versionDownloadPath": ""})
    return ack(dict(newest))


@route("/web/auth/login/logout")
def logout(req):
    del DB["tokens"][req.get("token")]
    return ack(None, "已退出登录")
