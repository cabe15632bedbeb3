#!/usr/bin/env python3
"""Stand-in for the app's content server: a small working replacement that answers the requests
the app makes (see ../../README.md), from data.json beside it, which it reads anew for each
request. What users send is kept in memory and, with --state FILE, written to that file and read
back from it at the next start.

    python3 stubs/server/content_server.py [--port 8079] [--state FILE] [--data FILE]

It prints "listening on PORT" once it serves; --port 0 takes a free port.
"""
import argparse, json, os, sys, threading
from datetime import datetime
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
lock = threading.Lock()
state = {"users": {}, "reports": []}
state_file = None
data_file = os.path.join(HERE, "data.json")


def data():
    with open(data_file, encoding="utf-8") as f:
        return json.load(f)


def all_words(d):
    return [dict(w, bookId=b["id"]) for b in d["books"] for w in b["words"]]


def user(uid):
    return state["users"].setdefault(uid, {"words": {}, "pages": [], "books": [], "ip": None})


def save():
    if state_file:
        with open(state_file, "w", encoding="utf-8") as f:
            json.dump(state, f, ensure_ascii=False, indent=1)


def syn(form):
    """personWord!syn: items wordId,TestLevel,WrongCount,T joined by ':'; T 0 means an exam word,
    else the review time stamp in milliseconds."""
    books = {str(w["id"]): w["bookId"] for w in all_words(data())}
    u = user(form.get("usersId", ""))
    for item in filter(None, form.get("data", "").split(":")):
        word_id, level, wrong, t = item.split(",")
        u["words"][word_id] = {"testLevel": int(level), "wrongCount": int(wrong),
                               "memoryCurveTime": "0" if t == "0" else str(int(t) // 1000),
                               "bookId": books.get(word_id, 0)}
    u["pages"] += [p for p in form.get("dataStatus", "").split(":") if p]
    u["ip"] = form.get("userIP") or u["ip"]
    return {"success": True}


def down_self_data(query):
    u = user(query.get("query.usersId", ""))
    return {"list": [dict(v, wordId=int(k)) for k, v in sorted(u["words"].items())]}


def down_syn(query):
    """word!downSyn: the words of the book whose data changed after downSynDate."""
    since = datetime.strptime(query.get("downSynDate", "1970-01-01 00:00:00"), "%Y-%m-%d %H:%M:%S")
    book_id = int(query.get("bookId", "0") or 0)
    return {"list": [{"id": w["id"], "audUpdateStatus": w["audUpdateStatus"],
                      "picUpdateStatus": w["picUpdateStatus"], "basicUpdateStatus": w["basicUpdateStatus"],
                      "name": w["name"], "translation": w["translation"], "code": w["code"],
                      "speech": w["type"], "yinyang": w["yinyang"], "num": w["num"]}
                     for w in all_words(data()) if w["bookId"] == book_id
                     and datetime.strptime(w["changed"], "%Y-%m-%d %H:%M:%S") > since]}


def word_page(query):
    book_id = int(query.get("query.bookId", "0") or 0)
    items = [{"id": str(w["id"]), "name": w["name"], "translation": w["translation"], "code": w["code"],
              "type": w["type"], "bookId": str(w["bookId"]), "lession": str(w["lession"]), "num": w["num"],
              "abbreviation": w["abbreviation"], "yinyang": w["yinyang"]}
             for w in all_words(data()) if w["bookId"] == book_id]
    return {"page": {"itemsMap": {"items": items}}}


def book_page(query):
    """book!query4page: the catalogue, one item a book, with its lesson and word counts."""
    items = [{"id": str(b["id"]), "name": b["name"], "chineseName": b["chineseName"],
              "packName": b["packName"], "lession": str(len({w["lession"] for w in b["words"]})),
              "num": str(len(b["words"]))} for b in data()["books"]]
    return {"page": {"itemsMap": {"items": items}}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path.replace("//", "/")
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        with lock:
            answer = self.route(path, query, form)
            save()
        if answer is None:
            self.send(404, b"not found", "text/plain")
        elif isinstance(answer, tuple):
            self.send(200, *answer)
        else:
            self.send(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"), "application/json;charset=utf-8")

    def route(self, path, query, form):
        d = data()
        if path == "/lecibupi/lcbp/personWord!syn":
            return syn(form)
        if path == "/lecibupi/lcbp/personWord!downSelfData":
            return down_self_data(query)
        if path == "/lecibupi/lcbp/word!downSyn":
            try:
                return down_syn(query)
            except ValueError:
                return None
        if path == "/lecibupi/lcbp/word!query4page":
            return word_page(query)
        if path == "/lecibupi/lcbp/book!query4page":
            return book_page(query)
        if path == "/lecibupi/lcbp/personBook!save":
            u = user(query.get("entity.usersId", ""))
            u["books"].append(int(query.get("entity.bookId", "0") or 0))
            return {"success": True}
        if path == "/lecibupi/noAdaptationEquipment!save":
            state["reports"].append({"deviceNum": query.get("deviceNum"), "resolution": query.get("resolution")})
            return {"success": True}
        if path == "/lecibupi/book!downLoadTest":
            for b in d["books"]:
                if b["packName"] == query.get("path"):
                    return self.file(b["cover"], "image/jpeg")
            return None
        if path == "/ip":
            return ('var ip = "%s";' % self.client_address[0]).encode(), "text/javascript"
        name = path.lstrip("/")
        for w in all_words(d):
            if name == w["code"] + ".jpg":
                # one of the placeholder pictures, by the word's id, so a lesson's words differ
                return self.file(d["pictures"][w["id"] % len(d["pictures"])], "image/jpeg")
            if name == "%s_%s.mp3" % (w["code"], w["abbreviation"]):
                return self.file(d["sound"], "audio/mpeg")
        return None

    @staticmethod
    def file(name, kind):
        with open(os.path.join(HERE, name), "rb") as f:
            return f.read(), kind

    def send(self, code, payload, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, fmt, *args):
        sys.stderr.write("stub: %s\n" % (fmt % args))


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8079)
    parser.add_argument("--state")
    parser.add_argument("--data", default=data_file)
    args = parser.parse_args()
    state_file, data_file = args.state, args.data
    if state_file and os.path.exists(state_file) and os.path.getsize(state_file):
        with open(state_file, encoding="utf-8") as f:
            state = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
