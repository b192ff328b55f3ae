#!/usr/bin/env python3
"""Stand-in for the app's backend servers (every host the app names, and the rescue host that the
log-in reply hands out): one small HTTP + HTTPS server that routes by path, keeps its data in memory
from seed.json, and computes each reply from the request and that data.

Usage: standin.py --seed seed.json --cert cert.pem --key key.pem [--http 80] [--https 443]
"""
import argparse
import cgi
import io
import json
import random
import re
import ssl
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ROUTES = {}
LOCK = threading.RLock()
DB = {}


def route(*paths, auth=True):
    def register(func):
        for path in paths:
            ROUTES[path] = (func, auth)
        return func
    return register


class Reply(Exception):
    def __init__(self, body):
        self.body = body


def ack(data=None, message="操作成功"):
    return {"code": "ACK", "message": message, "data": data}


def nack(message):
    raise Reply({"code": "NACK", "message": message, "data": None})


class Request:
    def __init__(self, method, path, headers, params, files, token_account):
        self.method, self.path, self.headers = method, path, headers
        self.params, self.files, self.account = params, files, token_account

    def get(self, name, default=None):
        value = self.params.get(name, default)
        return default if value is None else value

    def require(self, name, message):
        value = self.get(name)
        if value is None or str(value).strip() == "":
            nack(message)
        return value


def account_by_login(login_id):
    return next((a for a in DB["accounts"] if a["loginId"] == str(login_id)), None)


def new_token():
    return "%032x" % random.getrandbits(128)


# ---------------------------------------------------------------- log-in, password reset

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


# ---------------------------------------------------------------- HTTP plumbing

def parse_body(headers, body):
    ctype = headers.get("Content-Type", "")
    params, files = {}, {}
    if not body:
        return params, files
    if ctype.startswith("multipart/"):
        env = {"REQUEST_METHOD": "POST", "CONTENT_TYPE": ctype, "CONTENT_LENGTH": str(len(body))}
        form = cgi.FieldStorage(fp=io.BytesIO(body), environ=env, keep_blank_values=True)
        for item in form.list or []:
            if item.filename is not None and item.name:
                files.setdefault(item.name, []).append((item.filename, item.value))
            else:
                value = item.value.decode() if isinstance(item.value, bytes) else item.value
                if value.lstrip().startswith("{"):
                    params.update(json.loads(value))
                elif item.name:
                    params[item.name] = value
        return params, files
    text = body.decode("utf-8")
    if text.lstrip().startswith(("{", "[")):
        data = json.loads(text)
        return (data if isinstance(data, dict) else {"list": data}), files
    for key, values in urllib.parse.parse_qs(text, keep_blank_values=True).items():
        params[key] = values[-1]
    return params, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if LOG:
            print("%s %s" % (self.address_string(), fmt % args), flush=True)

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def do_PUT(self):
        self.handle_any()

    def handle_any(self):
        url = urllib.parse.urlsplit(self.path)
        path = re.sub(r"/+", "/", url.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        try:
            params, files = parse_body(self.headers, body)
        except ValueError:
            params, files = {}, {}
        for key, values in urllib.parse.parse_qs(url.query, keep_blank_values=True).items():
            params.setdefault(key, values[-1])
        entry = ROUTES.get(path)
        if entry is None:
            return self.send(404, {"code": "NACK", "message": "no such path: " + path})
        func, auth = entry
        token = self.headers.get("token") or self.headers.get("Token") or params.get("token")
        with LOCK:
            account = None
            if token:
                login_id = DB["tokens"].get(token)
                if login_id is None:
                    return self.send(200, {"code": "UNAUTHORIZED", "message": "登录已失效，请重新登录", "data": None})
                account = account_by_login(login_id)
            elif auth:
                return self.send(200, {"code": "UNAUTHORIZED", "message": "请先登录", "data": None})
            try:
                reply = func(Request(self.command, path, self.headers, params, files, account))
            except Reply as r:
                reply = r.body
        self.send(200, reply)

    def send(self, status, reply):
        if isinstance(reply, (bytes, str)):
            data = reply.encode() if isinstance(reply, str) else reply
            ctype = "text/html; charset=utf-8"
        else:
            data = json.dumps(reply, ensure_ascii=False).encode()
            ctype = "application/json; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


LOG = False


def main():
    global LOG
    parser = argparse.ArgumentParser()
    parser.add_argument("--seed", required=True)
    parser.add_argument("--cert", required=True)
    parser.add_argument("--key", required=True)
    parser.add_argument("--http", type=int, default=80)
    parser.add_argument("--https", type=int, default=443)
    parser.add_argument("--log", action="store_true")
    args = parser.parse_args()
    LOG = args.log
    with open(args.seed, encoding="utf-8") as f:
        DB.update(json.load(f))
    DB.update(tokens={}, captchas={}, sms={})
    plain = ThreadingHTTPServer(("127.0.0.1", args.http), Handler)
    secure = ThreadingHTTPServer(("127.0.0.1", args.https), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print("stand-in server on :%d and :%d" % (args.http, args.https), flush=True)
    secure.serve_forever()


if __name__ == "__main__":
    main()
