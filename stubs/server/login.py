"""Stand-in for the log-in backend: log-in, password reset by SMS code (the SMS gateway's outbox)."""
import random

from core import DB, Reply, ack, account_by_login, nack, new_token, route


@route("/web/auth/login/authc", auth=False)
def login(req):
    account = account_by_login(req.require("loginId", "请输入手机号"))
    if account is None or account["password"] != req.get("password"):
        nack("用户名或密码错误")
    if str(req.get("validPassword")) == "true":
        raise Reply({"code": "validPassword", "message": "密码过于简单，请修改密码", "data": None})
    token, ticket = new_token(), new_token()
    DB["tokens"][token] = account["loginId"]
    return ack({
        "token": token, "ticket": ticket, "loginId": account["loginId"], "password": account["password"],
        "userId": account["userId"], "storeId": account["storeId"], "storeType": account["storeType"],
        "servicePoint": account["servicePoint"], "customerServiceTel": account["customerServiceTel"],
        "bossFlag": account["bossFlag"], "name": account["name"],
        "urls": {"HIGH_SPEED_RESCUE_URL": DB["rescueUrl"]},
    }, "登录成功")


@route("/web/auth/login/getCatpcha", auth=False)
def get_captcha(req):
    login_id = req.require("loginId", "请输入手机号")
    if account_by_login(login_id) is None:
        nack("该手机号未注册")
    code = "%04d" % random.randint(0, 9999)
    DB["captchas"][login_id] = code
    DB["sms"].setdefault(login_id, []).append(code)
    return ack(sum(1 for a in DB["accounts"] if a["loginId"] == login_id), "验证码已发送")


@route("/web/auth/login/findAndAuthc", auth=False)
def reset_password(req):
    login_id = req.require("loginId", "请输入手机号")
    account = account_by_login(login_id)
    if account is None:
        nack("该手机号未注册")
    if DB["captchas"].get(login_id) is None or DB["captchas"][login_id] != req.get("catpcha"):
        nack("验证码错误")
    if req.get("password") != req.get("repassword"):
        nack("两次输入的密码不一致")
    account["password"] = req.require("password", "请输入新密码")
    del DB["captchas"][login_id]
    for token in [t for t, who in DB["tokens"].items() if who == login_id]:
        del DB["tokens"][token]
    return ack(None, "密码修改成功")


@route("/standin/sms", auth=False)
def sms_outbox(req):
    """The SMS gateway's outbox: the codes sent to a phone (a stand-in has no real SMS)."""
    return ack(DB["sms"].get(req.require("phone", "phone"), []))
