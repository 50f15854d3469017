[
 {
  "id": "1",
  "details": "Campus picture 1",
  "date": "2026-12-01",
  "depart": "Media",
  "ext_link": "",
  "uploaded_by": "admin",
  "file_path": "banner.png"
 }
]