"""Stand-in for the app's backends: the shared part of the stand-in server (routing, replies, the
in-memory data, the HTTP plumbing). Each area's endpoints live in a module of their own beside it."""
import argparse
import cgi
import io
import json
import os
import random
import re
import ssl
import threading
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
    timeout = 30

    def setup(self):
        # The TLS handshake runs here, in the connection's own thread, so that a client that never
        # finishes one cannot hold up the accepting thread and with it every other connection.
        if isinstance(self.request, ssl.SSLSocket):
            self.request.settimeout(self.timeout)
            self.request.do_handshake()
        super().setup()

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
        # The app's own fixed URLs put a doubled slash after the host ("…example//web/…"), which its
        # backends take as one; the rescue host that the log-in reply hands out gets its paths as sent
        # (read from the request line: http.server has already made a leading "//" one slash).
        rescue_host = urllib.parse.urlsplit(DB["rescueUrl"]).hostname
        sent = self.requestline.split()[1].split("?")[0]
        path = sent if self.headers.get("Host", "").split(":")[0] == rescue_host else re.sub(r"/+", "/", url.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        try:
            params, files = parse_body(self.headers, body)
        except ValueError:
            params, files = {}, {}
        for key, values in urllib.parse.parse_qs(url.query, keep_blank_values=True).items():
            params.setdefault(key, values[-1])
        entry = ROUTES.get(path)
        token = self.headers.get("token") or self.headers.get("Token") or params.get("token")
        with LOCK:
            if token and token not in DB["tokens"]:
                return self.send(200, {"code": "UNAUTHORIZED", "message": "登录已失效，请重新登录", "data": None})
            if entry is None:
                return self.send(404, {"code": "NACK", "message": "no such path: " + path})
            func, auth = entry
            account = None
            if token:
                account = account_by_login(DB["tokens"][token])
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
AFTER_LOAD = []  # functions an area module runs once the seed data is loaded (to join its data to another's)


def main():
    global LOG
    parser = argparse.ArgumentParser()
    parser.add_argument("--seed", required=True, help="folder of seed files (*.json), merged")
    parser.add_argument("--cert", required=True)
    parser.add_argument("--key", required=True)
    parser.add_argument("--bind", default="127.0.0.1")
    parser.add_argument("--http", type=int, default=80)
    parser.add_argument("--https", type=int, default=443)
    parser.add_argument("--log", action="store_true")
    args = parser.parse_args()
    LOG = args.log
    for name in sorted(os.listdir(args.seed)):
        if name.endswith(".json"):
            with open(os.path.join(args.seed, name), encoding="utf-8") as f:
                DB.update(json.load(f))
    DB.update(tokens={}, captchas={}, sms={})
    for hook in AFTER_LOAD:
        hook()
    plain = ThreadingHTTPServer((args.bind, args.http), Handler)
    secure = ThreadingHTTPServer((args.bind, args.https), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    secure.socket = context.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print("stand-in server on :%d and :%d" % (args.http, args.https), flush=True)
    secure.serve_forever()

