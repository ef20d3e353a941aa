#!/usr/bin/env python3
"""Stand-in for the ad and point-store server (Python 3 standard library only).

Answers each POST of form fields with a JSON array of rows computed from stubs/data.json and the
request; GET /img/<name> serves the data file's small image. Values of *_url keys that start with
"/" come back as addresses on this server.
Usage: python3 stubs/server.py [port]   (default 8400; 0 takes a free port; the port is printed)
"""
import base64
import datetime
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()


def user(form):
    return DATA["users"].get(form.get("user_id", ""), {"cur_pnt": 0, "all_pnt": 0})


def earn_list(form):
    rows = [dict(r) for r in DATA["earn"].get(form.get("user_id", ""), [])] or [{"prd_cd": ""}]
    rows[0]["ret_cd"] = 0
    return rows


def point_out_list(form):
    rows = [{k: p[k] for k in ("seq_id", "prd_cd", "prd_nm", "pnt_amt", "reg_dt", "img_url")}
            for p in DATA["purchases"] if p["user_id"] == form.get("user_id")]
    return rows or [{"prd_cd": None}]


def purchase_detail(form):
    """A purchase by seq_id; none once its due day has passed."""
    today = datetime.date.today().isoformat()
    return [p for p in DATA["purchases"] if str(p["seq_id"]) == form.get("seq_id") and not ("" < p["due_dy"] < today)]


def product_info(form):
    return [dict(p, **user(form)) for p in DATA["products"] if p["prd_cd"] == form.get("prd_cd")]


def corp_list(form):
    names = []
    for p in DATA["products"]:
        if p["corp_nm"] not in names:
            names.append(p["corp_nm"])
    return [{"corp_nm": n} for n in names]


def search_product(form):
    word = form.get("keyword", "").lower()
    rows = [p for p in DATA["products"] if word in p["prd_nm"].lower() or word in p["corp_nm"].lower()]
    return rows or [{"prd_cd": ""}]


PAID = set()
IMPRESSIONS = {}


def ad_rows(ad):
    """One row per campaign, each with the ad's fields."""
    fields = {k: v for k, v in ad.items() if k != "campaigns"}
    return [dict(fields, **c) for c in ad["campaigns"]]


def find_ad(form):
    return next((a for a in DATA["ads"] + DATA["cps"] if str(a["app_id"]) == form.get("app_id")), None)


def no_ad():
    return [{"ret_cd": 2, "ret_msg": "no such ad"}]


def ad_info(form):
    ad = find_ad(form)
    if ad is None:
        return no_ad()
    rows = ad_rows(ad)
    rows[0]["ret_cd"] = 0
    return rows


def join(form):
    """A join or a promotion click: the reply carries the ad's market URL."""
    ad = find_ad(form)
    return no_ad() if ad is None else [{"ret_cd": 0, "mkt_url": ad["mkt_url"]}]


def reward(form):
    """Pays once per user, ad and kind; a second claim answers 4, already paid."""
    if find_ad(form) is None:
        return no_ad()
    key = (form.get("user_id"), form.get("app_id"), form.get("kind"))
    if key in PAID:
        return [{"ret_cd": 4, "ret_msg": "already paid"}]
    PAID.add(key)
    return [{"ret_cd": 0}]


def impression(form):
    if find_ad(form) is None:
        return no_ad()
    key = (form.get("app_id"), form.get("img_id"))
    IMPRESSIONS[key] = IMPRESSIONS.get(key, 0) + 1
    return [{"ret_cd": 0, "imp_cnt": IMPRESSIONS[key]}]


def ppi_list(form):
    return [row for ad in DATA["ads"] if ad.get("ppi_yn") == "Y" for row in ad_rows(ad)]


def cps_search(form):
    """Rows of the shopping ads whose title holds the keyword, 10 ads a page, pages counted from 0."""
    word = form.get("keyword", "").lower()
    page = int(form.get("page", "0"))
    found = [ad for ad in DATA["cps"] if word in ad["app_nm"].lower()]
    return [row for ad in found[page * 10:page * 10 + 10] for row in ad_rows(ad)]


ROUTES = {
    "ad_info": ad_info,
    "join": join,
    "promotion": join,
    "reward": reward,
    "impression": impression,
    "ppi_list": ppi_list,
    "cps_search": cps_search,
    "earn_list": earn_list,
    "point_out_list": point_out_list,
    "purchase_detail": purchase_detail,
    "product_info": product_info,
    "corp_list": corp_list,
    "search_product": search_product,
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.startswith("/img/"):
            self.reply(200, base64.b64decode(DATA["image"]), "image/png")
        else:
            self.reply(404, b"", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        route = ROUTES.get(self.path.strip("/"))
        if route is None:
            self.reply(404, b"[]", "application/json")
            return
        with LOCK:
            rows = route(form)
        host = "http://" + self.headers.get("Host", "localhost")
        rows = [{k: host + v if k.endswith("_url") and isinstance(v, str) and v.startswith("/") else v
                 for k, v in r.items()} for r in rows]
        self.reply(200, json.dumps(rows, ensure_ascii=False).encode("utf-8"), "application/json")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8400), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
